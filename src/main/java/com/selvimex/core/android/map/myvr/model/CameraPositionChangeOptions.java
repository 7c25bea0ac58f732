package com.selvimex.core.android.map.myvr.model;

import android.location.Location;

import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.map.model.BoundingBox;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Camera state read from JSON. The four bounding values use hyphenated "aabb-*" keys. The
 * latitude, longitude, z and zoom values bind by their field names, so renaming those fields
 * changes the expected JSON keys.
 */
public class CameraPositionChangeOptions {

	@JsonProperty("aabb-max-latitude")
	private double aabbMaxLatitude;

	@JsonProperty("aabb-max-longitude")
	private double aabbMaxLongitude;

	@JsonProperty("aabb-min-latitude")
	private double aabbMinLatitude;

	@JsonProperty("aabb-min-longitude")
	private double aabbMinLongitude;

	private double latitude;

	private double longitude;

	private double z;

	private double zoom;

	/**
	 * @return the aabbMaxLatitude
	 */
	public double getAabbMaxLatitude() {
		return aabbMaxLatitude;
	}

	/**
	 * @return the aabbMaxLongitude
	 */
	public double getAabbMaxLongitude() {
		return aabbMaxLongitude;
	}

	/**
	 * @return the aabbMinLatitude
	 */
	public double getAabbMinLatitude() {
		return aabbMinLatitude;
	}

	/**
	 * @return the aabbMinLongitude
	 */
	public double getAabbMinLongitude() {
		return aabbMinLongitude;
	}

	/**
	 * Builds a new BoundingBox on every call from the current values. The arguments go in the
	 * order min latitude, min longitude, max latitude, max longitude, and swapping them would turn
	 * the box inside out.
	 */
	public MapBounds getBoundingBox() {
		final MapBounds box = new BoundingBox(aabbMinLatitude, aabbMinLongitude, aabbMaxLatitude, aabbMaxLongitude);
		return box;
	}

	/**
	 * Returns a new point on every call, so later setter changes do not reach a point already
	 * returned.
	 */
	public GeoPoint getCenter() {
		final GeoPoint center = new LatLngPoint(latitude, longitude);
		return center;
	}

	/**
	 * Same centre as getCenter, but as an Android Location built from latitude and longitude only.
	 */
	public Location getCenterAndroid() {
		final Location center = LocationFactory.fromLatLng(latitude, longitude);
		return center;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @return the z
	 */
	public double getZ() {
		return z;
	}

	/**
	 * @return the zoom
	 */
	public double getZoom() {
		return zoom;
	}

	/**
	 * @param aabbMaxLatitude
	 *            the aabbMaxLatitude to set
	 */
	public void setAabbMaxLatitude(final double aabbMaxLatitude) {
		this.aabbMaxLatitude = aabbMaxLatitude;
	}

	/**
	 * @param aabbMaxLongitude
	 *            the aabbMaxLongitude to set
	 */
	public void setAabbMaxLongitude(final double aabbMaxLongitude) {
		this.aabbMaxLongitude = aabbMaxLongitude;
	}

	/**
	 * @param aabbMinLatitude
	 *            the aabbMinLatitude to set
	 */
	public void setAabbMinLatitude(final double aabbMinLatitude) {
		this.aabbMinLatitude = aabbMinLatitude;
	}

	/**
	 * @param aabbMinLongitude
	 *            the aabbMinLongitude to set
	 */
	public void setAabbMinLongitude(final double aabbMinLongitude) {
		this.aabbMinLongitude = aabbMinLongitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(final double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(final double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param z
	 *            the z to set
	 */
	public void setZ(final double z) {
		this.z = z;
	}

	/**
	 * @param zoom
	 *            the zoom to set
	 */
	public void setZoom(final double zoom) {
		this.zoom = zoom;
	}

}
