/*
 * Orders locations by latitude, then longitude, ignoring time and accuracy; for example (10, 5)
 * sorts before (10, 7) and after (9, 50).
 */
package com.selvimex.core.android.location;

import android.location.Location;

import java.util.Comparator;

public class LocationComparator implements Comparator<Location> {

	@Override
	public int compare(final Location o1, final Location o2) {
		if (o1.getLatitude() < o2.getLatitude()) {
			return -1;
		}

		if (o1.getLatitude() > o2.getLatitude()) {
			return 1;
		}

		if (o1.getLongitude() < o2.getLongitude()) {
			return -1;
		}

		if (o1.getLongitude() > o2.getLongitude()) {
			return 1;
		}

		return 0;
	}
}
