/*
 * Spreads location fixes to a list of listeners, taking them both from the location service
 * binding in LocationTracker and from local broadcasts carrying a Location extra. start connects
 * to the service and registers the receiver, and stop undoes both. Every fix passes through
 * dispatchLocation, which stores it as lastLocation and calls each listener.
 */
package com.selvimex.core.android.location;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;

import java.util.ArrayList;
import java.util.List;

public class BroadcastLocationTracker extends LocationTracker {
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if ("com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION".equals(intent.getAction())) {
				// A broadcast without the extra yields null, which dispatchLocation drops.
				final Location location = intent.getParcelableExtra("location");
				dispatchLocation(location);
			}
		}
	};

	private final List<LocationTrackerListener> listeners = new ArrayList<>();

	public BroadcastLocationTracker(final Activity activity, final LocationTrackerListener listener) {
		// The base listener is null because notifyListener is overridden to use the list instead.
		super(activity, null);

		// The constructor adds its listener without the duplicate check that addListener makes.
		listeners.add(listener);
	}

	private void registerReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION");
		LocalBroadcastManager.getInstance(CoreApplication.getAppContext()).registerReceiver(receiver, filter);
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(CoreApplication.getAppContext()).unregisterReceiver(receiver);
	}

	@Override
	protected void notifyListener(final Location l) {
		dispatchLocation(l);
	}

	@Override
	public void stop() {
		super.stop();
		unregisterReceiver();
	}

	@Override
	public void start() {
		super.start();
		registerReceiver();
	}

	public void addListener(final LocationTrackerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void dispatchLocation(Location location) {
		// A null fix leaves lastLocation and the listeners untouched.
		if (location == null) {
			return;
		}

		lastLocation = location;

		// A copy, since a listener may remove itself when it gets its fix (the tip form does).
		for (LocationTrackerListener listener : new ArrayList<>(listeners)) {
			listener.onLocationChanged(lastLocation);
		}
	}

	public void removeListener(final LocationTrackerListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
}
