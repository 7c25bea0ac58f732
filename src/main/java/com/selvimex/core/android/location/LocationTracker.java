/*
 * Binds to LocationService and, once the connection is up, copies the service's last location and
 * passes it to one listener. start queues that copy to run when connected, and stop unbinds.
 * Subclasses can override notifyListener to change who is told.
 */
package com.selvimex.core.android.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.selvimex.shared.object.service.ServiceBinder;

/**
 *
 * Convenience layer for doing location managing through the location service.
 *
 */
public class LocationTracker {

	protected Location lastLocation;
	protected Runnable locationUpdateRunnable = new Runnable() {
		@Override public void run() {
			// only take the location over when the service already has one
			if (LocationTracker.this.service.getService().hasLastLocation()) {
				lastLocation = LocationTracker.this.service.getService().getLastLocation();
				notifyListener(lastLocation);
			}
		}
	};
	protected ServiceBinder<LocationService> service;
	protected LocationTrackerListener listener;

	public LocationTracker(final Activity activity,
			final LocationTrackerListener listener) {

		service = new ServiceBinder<LocationService>(
				activity,
				new Intent(activity, LocationService.class));
		this.listener = listener;
	}

	/**
	 * Null until the service has reported a location after start.
	 */
	public Location getLocation() {
		return lastLocation;
	}

	/**
	 * Sends the lastLocation field; the runnable sets it to the same value just before calling.
	 */
	protected void notifyListener(final Location l) {
		listener.onLocationChanged(lastLocation);
	}

	public void stop() {
		service.unbindService();
	}

	public void start() {
		service.runWhenConnected(locationUpdateRunnable);
	}

	public static interface LocationTrackerListener {
		public void onLocationChanged(Location location);
	}
}
