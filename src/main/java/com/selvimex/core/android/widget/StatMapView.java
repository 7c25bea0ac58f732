/*
 * An ImageView that shows a static map centered on a location, fetched through Picasso from a URL
 * built with StaticMapUrl.Builder. parseAttributes, which every constructor calls, reads the map
 * type, format, zoom, scale ratio, placeholder, logo flag and an optional POI marker. loadMap runs
 * from onSizeChanged and from both setLocation overloads, but proceeds only once the view has both
 * a size and a location. A successful load makes the view visible and lets onDraw paint the marker
 * over the map; a failed load hides the view.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.R;
import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.staticmap.url.StaticMapUrl.Builder;
import com.selvimex.core.android.staticmap.url.StaticMapUrl.ImageFormat;
import com.selvimex.core.android.staticmap.url.StaticMapUrl.MapType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class StatMapView extends ImageView {

	/**
	 * Applied on the next loadMap only, since setting it does not reload; RoundedStatMapView
	 * assigns it in parseAttributes.
	 */
	protected Transformation imageTransformation;
	private boolean sized;
	/**
	 * Set only by a successful load, and the marker is not drawn before that.
	 */
	private boolean loaded;
	private Location location;
	private int zoomLevel;
	private float scaleRatio;
	private int placeholderRes;
	private ImageFormat mapFormat;
	private MapType mapType;
	private Bitmap poiBitmap;
	private Drawable poiDrawable;
	private Paint paint;
	private boolean noLogo;

	public StatMapView(Context context) {
		super(context);
		parseAttributes(context, null);
	}

	private void loadMap() {

		if (!isReady()) {
			return;
		}

		Builder builder = new Builder();

		// The URL asks for a scaled size, while Picasso resizes the result to the view: a 300x200
		// view with scaleRatio 2 requests 600x400 and shows it at 300x200.
		int width = (int) (getWidth() * scaleRatio);
		int height = (int) (getHeight() * scaleRatio);

		// Create the map URL

		builder.setCenter(location);
		builder.setHeight(height);
		builder.setWidth(width);
		builder.setType(mapType);
		builder.setFormat(mapFormat);
		builder.setZoom(zoomLevel);
		builder.setLogo(noLogo);
		String urlString = builder.build().toUrl();

		// Fit the map in the view and set a placeholder if one is defined.

		RequestCreator rc =
				CoreApplication.getPicasso().load(urlString).resize(getWidth(), getHeight());

		// -66 is the value parseAttributes uses when no placeholder attribute is given.
		if (placeholderRes != -66) rc.placeholder(placeholderRes);

		if (imageTransformation != null) rc.transform(imageTransformation);

		rc.into(this, new Callback() {
			@Override
			public void onError() {
				setVisibility(GONE);
			}

			@Override
			public void onSuccess() {
				loaded = true;
				setVisibility(VISIBLE);
			}
		});
	}

	// Cache the poi bitmap if one is specified.
	private void setPoiBitmap(Drawable poiDrawable) {
		this.poiDrawable = poiDrawable;
		if (poiDrawable != null) {
			// Only a BitmapDrawable works here; any other drawable type fails this cast with
			// ClassCastException. The drawable is kept so that onAttachedToWindow can restore the
			// bitmap after detach clears it.
			poiBitmap = ((BitmapDrawable) poiDrawable).getBitmap();
			paint = new Paint();
		}
	}

	private void checkZoomLevel() {
		// This runs during construction, so a zoom_level outside 0 to 18 in XML makes inflation
		// throw.
		if (zoomLevel < 0 || zoomLevel > 18) {
			throw new IllegalArgumentException("StatMapView: Zoom level has to be from range 0-18");
		}
	}

	public boolean isReady() {
		return sized && location != null;
	}

	protected void drawPoiBitmap(Canvas canvas) {
		if (poiBitmap != null && loaded) {
			int canvasWidth = canvas.getWidth();
			int canvasHeight = canvas.getHeight();
			int bitmapWidth = poiBitmap.getWidth();
			int bitmapHeight = poiBitmap.getHeight();
			int left = (canvasWidth - bitmapWidth) >> 1;// Nasty bitwise trick
			// The bitmap is centered horizontally with its bottom edge on the vertical center, so
			// its lower end marks the map center: a 300x200 canvas and a 40x50 bitmap give left
			// 130 and top 50.
			int top = (canvasHeight / 2) - (bitmapHeight);
			canvas.drawBitmap(poiBitmap, left, top, paint);
		}
	}

	public void parseAttributes(Context context, AttributeSet attributeSet) {
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attributeSet,
				R.styleable.StatMapView, 0, 0
		);

		try {
			// Attribute integers index the enum values directly, defaulting to the first constant;
			// an index past the last constant throws ArrayIndexOutOfBoundsException.
			mapType = MapType.values()[a.getInt(R.styleable.StatMapView_map_type, 0)];
			mapFormat = ImageFormat.values()[a.getInt(R.styleable.StatMapView_map_format, 0)];
			zoomLevel = a.getInt(R.styleable.StatMapView_zoom_level, 17);
			scaleRatio = a.getFloat(R.styleable.StatMapView_scale_ratio, 1f);
			placeholderRes = a.getResourceId(R.styleable.StatMapView_placeholder, -66);
			noLogo = a.getBoolean(R.styleable.StatMapView_no_logo, false);
			// Zoom is checked before the marker drawable is read, and the TypedArray is recycled
			// either way.
			checkZoomLevel();
			setPoiBitmap(a.getDrawable(R.styleable.StatMapView_poi_bitmap));

		} finally {
			a.recycle();
		}

	}

	public Transformation getImageTransformation() {
		return imageTransformation;
	}



	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setPoiBitmap(poiDrawable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// With the bitmap dropped, drawPoiBitmap skips the marker until onAttachedToWindow
		// rebuilds it from poiDrawable.
		if (poiBitmap != null) {
			poiBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draw the poi bitmap to the canvas if set.
		drawPoiBitmap(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Size is one of the two conditions isReady checks, so a location set before layout is
		// loaded here.
		sized = true;
		loadMap();
	}

	// Set an image transformation to use. (optional).
	public void setImageTransformation(Transformation imageTransformation) {
		this.imageTransformation = imageTransformation;
	}

	// Load the map from a point. The point's location is used as the center of the map.
	public void setLocation(GeoPoint location) {
		this.location = LocationFactory.fromProvider(location);
		loadMap();

	}

	// Request the map from a set of coordinates.
	public void setLocation(Location location) {
		this.location = location;
		loadMap();
	}

	public StatMapView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		parseAttributes(context, attributeSet);
	}

	public StatMapView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		parseAttributes(context, attributeSet);
	}

}
