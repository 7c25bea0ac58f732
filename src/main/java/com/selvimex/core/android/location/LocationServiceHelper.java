/*
 * Binds to LocationService and forwards queries to it. start binds, stop and stopUpdates both
 * unbind, and subscribe queues a Runnable to run once the service is connected.
 */
package com.selvimex.core.android.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.selvimex.shared.object.service.ServiceBinder;

public class LocationServiceHelper extends ServiceBinder<LocationService> {
	public LocationServiceHelper(final Context context) {
		super(context, new Intent(context, LocationService.class));
	}

	public void start() {
		bindService();
	}

	public Location getLastLocation() {
		// These getters call into the bound service, so they belong after the connection, for
		// example inside a subscribed callback.
		return getService().getLastLocation();
	}

	public boolean hasLastLocation() {
		return getService().hasLastLocation();
	}

	public void subscribe(final Runnable callback) {
		runWhenConnected(callback);
	}

	public void unsubscribe(final Runnable callback) {
		cancelRunWhenConnected(callback);
	}

	public boolean isLocationEnabled() {
		return getService().isLocationEnabled();
	}

	public void stop() {
		unbind();
	}

	public void stopUpdates() {
		unbind();
	}
}
