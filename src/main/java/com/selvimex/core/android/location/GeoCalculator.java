/*
 * Computes the point reached by travelling a given distance along a given initial bearing from a
 * start point on a sphere.
 */
package com.selvimex.core.android.location;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.model.LatLngPoint;

public class GeoCalculator {
	public GeoPoint destinationPoint(final GeoPoint point, final double distanceMeters, final double bearingDegrees) {
		// Equatorial radius of the WGS84 ellipsoid in meters; the earth is treated as a sphere of
		// this size.
		final double EarthRadius = 6378137.0D;

		final double distanceRadians = distanceMeters / EarthRadius;
		final double bearingRadians = Math.toRadians(bearingDegrees);
		final double startLatitude = Math.toRadians(point.getLatitude());
		final double startLongitude = Math.toRadians(point.getLongitude());

		final double cosDistance = Math.cos(distanceRadians);
		final double sinDistance = Math.sin(distanceRadians);
		final double sinStartLatitude = Math.sin(startLatitude);
		final double sinDistanceCosStartLatitude = sinDistance * Math.cos(startLatitude);

		// For bearing 0, arg is sin(lat + d), so the point moves north by the angular distance d;
		// a distance of 0 returns the start point.
		final double arg = cosDistance * sinStartLatitude + Math.cos(bearingRadians) * sinDistanceCosStartLatitude;
		final double destLongitude = startLongitude + Math.atan2(sinDistanceCosStartLatitude * Math.sin(bearingRadians),
				cosDistance - sinStartLatitude * arg);
		final double destLatitude = Math.asin(arg);

		return new LatLngPoint(Math.toDegrees(destLatitude), Math.toDegrees(destLongitude));
	}
}
