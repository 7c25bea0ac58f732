/*
 * Common contract for location sources: start updates, read the current location, and disconnect.
 */
package com.selvimex.core.android.location;

import android.location.Location;

public interface LocationProvider {
	public Location getLocation();

	public boolean hasLocation();

	public void startUpdates(long minTime, float distance);

	public void disconnect();
}
