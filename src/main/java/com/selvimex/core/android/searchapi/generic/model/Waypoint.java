package com.selvimex.core.android.searchapi.generic.model;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.util.LocationUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * x holds the longitude and y the latitude, so (x, y) is (east, north), the reverse of the usual
 * latitude, longitude order.
 */
public class Waypoint {

	public static final String WAYPOINT_KEY = "com.selvimex.core.android.searchapi.generic.model.WaypointKey";

	/**
	 * Reads a {@link Waypoint} instance from the bundle that was written to the default key.
	 * 
	 * @param bundle
	 *            - the bundle that contains the waypoint
	 * 
	 * @return the {@link Waypoint} instance or null if it was not found
	 * @see writeWaypointToBundle
	 */
	public static Waypoint readWaypointFromBundle(Bundle bundle) {
		return readWaypointFromBundle(bundle, WAYPOINT_KEY);
	}

	/**
	 * Reads a {@link Waypoint} instance from the bundle that was written to a key.
	 * 
	 * @param bundle
	 *            - the bundle that contains the waypoint
	 * @param key
	 *            - the key to which the waypoint was written
	 * 
	 * @return the {@link Waypoint} instance or null if it was not found
	 * @see writeWaypointToBundle
	 */
	public static Waypoint readWaypointFromBundle(Bundle bundle, String key) {
		// The array is written as {x, y}, so index 0 is the longitude and index 1 the latitude,
		// matching RouteWaypoint's (x, y) order. A null bundle throws rather than returning null.
		double[] partiallyProcessedWaypoint = bundle.getDoubleArray(key);
		if (partiallyProcessedWaypoint != null) {
			// Always returns a RouteWaypoint, so the result never equals a plain Waypoint with the
			// same coordinates, because equals compares classes.
			return new RouteWaypoint(partiallyProcessedWaypoint[0], partiallyProcessedWaypoint[1]);
		}
		else {
			return null;
		}
	}

	/**
	 * Reads a {@link Waypoint} instance from the intent that was written to the default key.
	 * 
	 * @param intent
	 *            - the intent that contains the waypoint
	 * 
	 * @return the {@link Waypoint} instance or null if it was not found
	 * @see writeWaypointToIntent
	 */
	public static Waypoint readWaypointFromIntent(Intent intent) {
		return readWaypointFromIntent(intent, WAYPOINT_KEY);
	}

	/**
	 * Reads a {@link Waypoint} instance from the intent that was written to a key.
	 * 
	 * @param intent
	 *            - the intent that contains the waypoint
	 * @param key
	 *            - the key to which the waypoint was written
	 * 
	 * @return the {@link Waypoint} instance or null if it was not found
	 * @see writeWaypointToIntent
	 */
	public static Waypoint readWaypointFromIntent(Intent intent, String key) {
		double[] partiallyProcessedWaypoint = intent.getDoubleArrayExtra(key);
		if (partiallyProcessedWaypoint != null) {
			return new RouteWaypoint(partiallyProcessedWaypoint[0], partiallyProcessedWaypoint[1]);
		}
		else {
			return null;
		}
	}

	/**
	 * Checks whether a given {@link Waypoint} is valid or not.
	 * 
	 * @param waypoint
	 *            - the {@link Waypoint} to be checked
	 * 
	 * @return true for a valid waypoint and false otherwise
	 * 
	 * @see isValidCoordinates
	 */
	public static boolean isValidWaypoint(Waypoint waypoint) {
		if (waypoint != null) {
			// Arguments go longitude first, then latitude, the order isValidCoordinates takes.
			return LocationUtil.isValidCoordinates(waypoint.getLongitude(), waypoint.getLatitude());
		}

		return false;
	}

	@JsonProperty("longitude")
	protected double x;

	@JsonProperty("latitude")
	protected double y;

	public Waypoint() {

	}

	public Waypoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Waypoint(Location location) {
		// Longitude goes into x and latitude into y; a null location throws a
		// NullPointerException.
		this(location.getLongitude(), location.getLatitude());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes keeps equals symmetric between Waypoint and its subclasses such
		// as RouteWaypoint.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Waypoint other = (Waypoint) obj;
		// Bit comparison makes NaN equal to NaN and tells 0.0 from -0.0, which keeps equals
		// consistent with hashCode.
		if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x)) {
			return false;
		}
		if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y)) {
			return false;
		}
		return true;
	}

	public double getLatitude() {
		return y;
	}

	public double getLongitude() {
		return x;
	}

	@JsonIgnore
	public double getX() {
		return x;
	}

	@JsonIgnore
	public double getY() {
		return y;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(x);
		// Folds the 64-bit pattern into 32 bits by XOR of the high and low halves, the same bits
		// that equals compares.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(y);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public Location toLocation() {
		Location result = new Location("SELVIMEX_API_PROVIDER");
		result.setLatitude(getLatitude());
		result.setLongitude(getLongitude());

		return result;
	}

	@Override
	public String toString() {
		// Prints longitude before latitude, for example "18.07,59.33".
		return x + "," + y;
	}

	/**
	 * Writes the {@link Waypoint} instance to the supplied bundle to a default key {@link WAYPOINT_KEY}.
	 * 
	 * @param bundle
	 *            - the bundle to which the {@link Waypoint} instance should be written
	 * 
	 * @see readWaypointFromBundle
	 */
	public void writeWaypointToBundle(Bundle bundle) {
		writeWaypointToBundle(bundle, WAYPOINT_KEY);
	}

	/**
	 * Writes the {@link Waypoint} instance to the supplied bundle to a supplied key.
	 * 
	 * @param bundle
	 *            - the bundle to which the {@link Waypoint} instance should be written
	 * @param key
	 *            - the key to which the {@link Waypoint} instance should be written
	 * 
	 * @see readWaypointFromBundle
	 */
	public void writeWaypointToBundle(Bundle bundle, String key) {
		// Stored as a two-element array, longitude then latitude, which the read methods index as
		// [0] and [1].
		bundle.putDoubleArray(key, new double[] {
				x, y });
	}

	/**
	 * Writes the {@link Waypoint} instance to the supplied intent to a default key {@link WAYPOINT_KEY}.
	 * 
	 * @param intent
	 *            - the intent to which the {@link Waypoint} instance should be written
	 * 
	 * @see readWaypointFromIntent
	 */
	public void writeWaypointToIntent(Intent intent) {
		writeWaypointToIntent(intent, WAYPOINT_KEY);
	}

	/**
	 * Writes the {@link Waypoint} instance to the supplied intent to a supplied key.
	 * 
	 * @param intent
	 *            - the intent to which the {@link Waypoint} instance should be written
	 * @param key
	 *            - the key to which the {@link Waypoint} instance should be written
	 * 
	 * @see readWaypointFromIntent
	 */
	public void writeWaypointToIntent(Intent intent, String key) {
		intent.putExtra(key, new double[] {
				x, y });
	}
}
