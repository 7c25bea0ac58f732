/*
 * Rejects null locations and any coordinates where either component is within 1e-7 of zero.
 */
package com.selvimex.core.android.util;

import android.location.Location;

public class LocationUtil {

	public static boolean isNonZeroPair(double[] pair) {
		// values within 1e-7 of zero count as zero
		return (pair[0] > 1e-7 || pair[0] < -1e-7)
				&& (pair[1] > 1e-7 || pair[1] < -1e-7);
	}

	public static boolean isValidCoordinates(double lng, double lat) {
		// Both values must be nonzero, so (0, 59.9) counts as invalid.
		return isNonZeroPair(new double[] { lng, lat });
	}

	public static boolean isValidLocation(Location location) {
		if (location == null)
			return false;
		return isValidCoordinates(location.getLongitude(), location.getLatitude());
	}
}
