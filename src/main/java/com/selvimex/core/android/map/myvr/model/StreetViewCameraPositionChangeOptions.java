/*
 * Mutable bean for one camera update: position, zoom and a separate horizontal zoom as doubles,
 * and pitch and yaw as whole ints; all start at 0.
 */
package com.selvimex.core.android.map.myvr.model;

/**
 * Camera state of the street view composite, from its cameraPositionChange callback.
 */
public class StreetViewCameraPositionChangeOptions {
	private double zoom;
	private double latitude;
	private double longitude;
	private int pitch;
	private int yaw;
	/**
	 * Kept apart from zoom; nothing here derives one value from the other, so both need setting.
	 */
	private double horizontalZoom;

	public double getZoom() { return zoom; }
	public void setZoom(double zoom) { this.zoom = zoom; }
	public double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
	public int getPitch() { return pitch; }
	public void setPitch(int pitch) { this.pitch = pitch; }
	public int getYaw() { return yaw; }
	public void setYaw(int yaw) { this.yaw = yaw; }
	public double getHorizontalZoom() { return horizontalZoom; }
	public void setHorizontalZoom(double horizontalZoom) { this.horizontalZoom = horizontalZoom; }
}
