/*
 * Builds the URL of a static map image. The Builder collects size, zoom, center and pin, and
 * adjusts width and height for screen density and a 1200 limit as they are set. build copies the
 * values into an immutable StaticMapUrl, whose toUrl appends one query parameter per value to a
 * fixed base. Integer.MIN_VALUE marks size, buffer and coordinate values that stay out of the URL.
 */
package com.selvimex.core.android.staticmap.url;

import android.location.Location;
import android.net.Uri;

import com.selvimex.core.android.generic.Dimensions;
import com.selvimex.core.android.util.DensityUtil;
import com.selvimex.core.android.util.SizeScaler;

import java.util.Locale;

@SuppressWarnings("UnusedDeclaration")
public class StaticMapUrl {

	/**
	 * Image format; toString yields the MIME type written to iformat.
	 */
	public enum ImageFormat {
		PNG("image/png"),
		JPEG("image/jpeg");

		private final String mimeType;

		ImageFormat(String mimeType) {
			this.mimeType = mimeType;
		}

		@Override
		public String toString() {
			return mimeType;
		}
	}

	/**
	 * Map style; toString yields the text written to itype.
	 */
	public enum MapType {
		MAP("map"),
		ORTHO("ortho"),
		HYBRID("hybrid"),
		NAUTICAL("nautical");

		private final String value;

		MapType(String type) {
			this.value = type;
		}

		@Override
		public String toString() {
			return value;
		}
	}

	public static final MapType DEFAULT_MAP_TYPE = MapType.MAP;
	public static final ImageFormat DEFAULT_IMAGE_FORMAT = ImageFormat.PNG;

	private final ImageFormat imageFormat;
	private final MapType mapType;
	private final int width;
	private final int height;
	private final int scale;
	private final int zoom;
	private final int buffer;
	private final double longitude;
	private final double latitude;
	private final double pinLongitude;
	private final double pinLatitude;
	private final boolean logo;

	public StaticMapUrl(int width, int height, int scale, int zoom, int buffer, double latitude, double longitude, double pinLatitude, double pinLongitude, MapType mapType, ImageFormat imageFormat, boolean logo) {
		this.width = width;
		this.height = height;
		this.scale = scale;
		this.zoom = zoom;
		this.buffer = buffer;
		this.latitude = latitude;
		this.longitude = longitude;
		this.pinLatitude = pinLatitude;
		this.pinLongitude = pinLongitude;
		this.mapType = mapType;
		this.imageFormat = imageFormat;
		this.logo = logo;
	}

	private StaticMapUrl appendBuffer(Uri.Builder uriBuilder) {
		// Integer.MIN_VALUE means unset, so buffer is omitted; the other optional appends follow
		// the same rule.
		if (buffer != Integer.MIN_VALUE) {
			uriBuilder.appendQueryParameter("buffer", String.valueOf(buffer));
		}
		return this;
	}

	private StaticMapUrl appendHeight(Uri.Builder uriBuilder) {
		if (height != Integer.MIN_VALUE) {
			uriBuilder.appendQueryParameter("iheight", String.valueOf(height));
		}
		return this;
	}

	private StaticMapUrl appendCenter(Uri.Builder uriBuilder) {
		// The int sentinel widens exactly to double, so the Builder's unset default matches here;
		// both coordinates must be set.
		if (latitude != Integer.MIN_VALUE && longitude != Integer.MIN_VALUE) {
			uriBuilder.appendQueryParameter("cc", buildCenterParam());
		}
		return this;
	}

	private StaticMapUrl appendFormat(Uri.Builder uriBuilder) {
		uriBuilder.appendQueryParameter("iformat", imageFormat.toString());
		return this;
	}

	private StaticMapUrl appendType(Uri.Builder uriBuilder) {
		uriBuilder.appendQueryParameter("itype", mapType.toString());
		return this;
	}

	private StaticMapUrl appendLogo(Uri.Builder uriBuilder) {
		uriBuilder.appendQueryParameter("nologo", String.valueOf(logo));
		return this;
	}

	private StaticMapUrl appendPin(Uri.Builder uriBuilder) {
		// The p value refers to yp-pin, which the second parameter defines, so both are added
		// together or neither is.
		if (pinLatitude != Integer.MIN_VALUE && pinLongitude != Integer.MIN_VALUE) {
			uriBuilder.appendQueryParameter("p", buildPinParam());
			uriBuilder.appendQueryParameter("yp-pin", "http://assets.example/2.1.9/components/common/img/markers/marker-default-2x.png,16,36");
		}
		return this;
	}

	private StaticMapUrl appendScale(Uri.Builder uriBuilder) {
		if (scale != Integer.MIN_VALUE) {
			uriBuilder.appendQueryParameter("scale", String.valueOf(scale));
		}
		return this;
	}

	private StaticMapUrl appendWidth(Uri.Builder uriBuilder) {
		if (width != Integer.MIN_VALUE) {
			uriBuilder.appendQueryParameter("iwidth", String.valueOf(width));
		}
		return this;
	}

	private StaticMapUrl appendZoom(Uri.Builder uriBuilder) {
		if (zoom != Integer.MIN_VALUE) {
			uriBuilder.appendQueryParameter("zoom", String.valueOf(zoom));
		}
		return this;
	}

	private String buildCenterParam() {
		// Longitude comes first. Locale.US keeps a dot as the decimal separator on any device, and
		// %f prints six decimals, so 13.4 and 52.5 give 13.400000,52.500000.
		return String.format(Locale.US, "%f,%f", longitude, latitude);
	}

	private String buildPinParam() {
		// Same order and format as the center, followed by ;yp-pin.
		return String.format(Locale.US, "%f,%f;%s", pinLongitude, pinLatitude, "yp-pin");
	}

	public String toUrl() {
		Uri.Builder uriBuilder = Uri.parse("http://127.0.0.1:8089/statmap").buildUpon();
		// Each helper returns this so the calls chain, and this order is the parameter order in
		// the URL.
		appendWidth(uriBuilder)
				.appendHeight(uriBuilder)
				.appendScale(uriBuilder)
				.appendZoom(uriBuilder)
				.appendBuffer(uriBuilder)
				.appendCenter(uriBuilder)
				.appendPin(uriBuilder)
				.appendType(uriBuilder)
				.appendFormat(uriBuilder)
				.appendLogo(uriBuilder)
		;
		return uriBuilder.build().toString();
	}

	public static class Builder {
		// Integer.MIN_VALUE marks a value that is left out of the URL
		private int width = Integer.MIN_VALUE;
		private int height = Integer.MIN_VALUE;
		private int scale = Integer.MIN_VALUE;
		/**
		 * Zoom defaults to 17, so it always appears in the URL.
		 */
		private int zoom = 17;
		private int buffer = Integer.MIN_VALUE;
		private double latitude = Integer.MIN_VALUE;
		private double longitude = Integer.MIN_VALUE;
		private double pinLatitude = Integer.MIN_VALUE;
		private double pinLongitude = Integer.MIN_VALUE;
		private boolean swapCenter;
		private MapType mapType = DEFAULT_MAP_TYPE;
		private ImageFormat imageFormat = DEFAULT_IMAGE_FORMAT;
		private boolean logo = false;

		public Builder() {
			// scale is taken from the device density at construction, so it is never the sentinel
			// and is always written.
			initScale();
		}


		private void clampToLimit() {
			// Nothing is adjusted until both sides are positive, so setting only one side changes
			// nothing.
			if (!hasSize())
				return;

			// For example, setWidth(800) then setHeight(600) at scale 2 with a 1.5 density factor
			// gives 400x300, then 600x450, which is within the limit.
			if (scale == 2) {
				width /= 2;
				height /= 2;
			}

			applyDensity();

			if (!fitsLimit(width, height)) {
				shrinkToLimit();
			}
		}

		private void applyDensity() {
			float densityScale = 1;
			// The factor is 1.5 for HDPI, XXHDPI and XXXHDPI and stays 1 for every other density.
			DensityUtil.Density density = DensityUtil.getDensity(DensityUtil.Density.MDPI);
			switch (density) {
				case HDPI:
				case XXHDPI:
				case XXXHDPI:
					densityScale = 1.5f;
					break;
				case LDPI:
				case XHDPI:
					densityScale = 1.f;
					break;
			}

			// The compound assignment multiplies as float and casts back to int, dropping the
			// fraction, so 301 becomes 451.
			width *= densityScale;
			height *= densityScale;
		}

		private boolean hasSize() {
			return width > 0 && height > 0;
		}

		private boolean fitsLimit(int width, int height) {
			return (withinLimit(width) && withinLimit(height));
		}

		private void initScale() {
			DensityUtil.Density density = DensityUtil.getDensity(DensityUtil.Density.LDPI);
			// Densities declared at or after XHDPI in the enum get scale 2, and earlier ones get
			// 1.
			if (density.ordinal() >= DensityUtil.Density.XHDPI.ordinal()) {
				scale = 2;
			} else {
				scale = 1;
			}
		}

		private boolean withinLimit(int width) {
			return width <= 1200;
		}

		private void shrinkToLimit() {
			// SizeScaler is given the sides and the 1200 limit, and the Dimensions fields are read
			// back as the new size.
			Dimensions dimensions = new Dimensions(width, height);
			SizeScaler.scaleTo(dimensions, 1200);
			width = dimensions.width;
			height = dimensions.height;
		}

		public StaticMapUrl build() {
			// With swapCenter set, the center coordinates are passed for the pin as well;
			// otherwise the pin fields are passed unchanged.
			if (swapCenter) {
				return new StaticMapUrl(width,
						height,
						scale,
						zoom,
						buffer,
						latitude,
						longitude,
						latitude,
						longitude,
						mapType,
						imageFormat,
						logo
				);
			} else {
				return new StaticMapUrl(width,
						height,
						scale,
						zoom,
						buffer,
						latitude,
						longitude,
						pinLatitude,
						pinLongitude,
						mapType,
						imageFormat,
						logo
				);
			}
		}

		public Builder setHeight(int height) {
			this.height = height;
			clampToLimit();
			return this;
		}

		public Builder setCenter(Location location) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			return this;
		}

		public Builder setFormat(ImageFormat imageFormat) {
			this.imageFormat = imageFormat;
			return this;
		}

		public Builder setType(MapType mapType) {
			this.mapType = mapType;
			return this;
		}

		public Builder setLogo(boolean logo) {
			this.logo = logo;
			return this;
		}

		public Builder setWidth(int width) {
			this.width = width;
			clampToLimit();
			return this;
		}

		public Builder setZoom(int zoom) {
			this.zoom = zoom;
			return this;
		}
	}
}
