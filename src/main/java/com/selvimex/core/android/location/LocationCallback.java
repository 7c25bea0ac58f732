/*
 * Receives each location a LocationProvider reports, which may be null.
 */
package com.selvimex.core.android.location;

import android.location.Location;

public interface LocationCallback {
	public void onLocationChanged(Location location);
}
