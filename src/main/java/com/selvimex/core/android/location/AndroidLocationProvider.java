/*
 * Tracks location with the platform LocationManager, asking for both network and GPS updates and
 * keeping the latest fix from each. startUpdates registers this object as the listener and seeds
 * both fixes from the last known locations. Every later fix replaces the stored one for its
 * provider, and the better of the two, as chosen by LocationUtils.getBestLocation, goes to the
 * callback. Every request is skipped without fine location permission, and disconnect removes the
 * updates.
 */
package com.selvimex.core.android.location;

import com.selvimex.core.android.util.log.CoreLog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;


public class AndroidLocationProvider implements LocationListener, LocationProvider {
	private static final String TAG = AndroidLocationProvider.class.getSimpleName();

	/**
	 * Latest fix per provider; either may be null until a fix or a last known location arrives.
	 */
	private Location gpsLocation;
	private Location networkLocation;

	private LocationManager locationManager;

	private Context context;
	private LocationCallback listener;

	private Location bestLocation;

	public AndroidLocationProvider(final Context context, final LocationCallback listener) {
		this.context = context;
		this.listener = listener;

		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Returns null when permission is missing, the manager is unavailable, the provider is
	 * unknown, or it has no last fix.
	 */
	private Location getLastKnown(final String provider) {
		Location result = null;

		try {
			if (ContextCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				if (locationManager != null) {
					result = locationManager.getLastKnownLocation(provider);
				}
			}

		} catch (IllegalArgumentException e) {
			// when no Android-supported location provider is available, this
			// exception is thrown
		}

		return result;
	}

	private void requestGpsUpdates(final long minTime, final float distance) {
		requestUpdates(LocationManager.GPS_PROVIDER, minTime, distance);
	}

	private void requestNetworkUpdates(final long minTime, final float distance) {
		requestUpdates(LocationManager.NETWORK_PROVIDER, minTime, distance);
	}

	/**
	 * Without fine location permission this does nothing and reports nothing to the caller.
	 */
	private void requestUpdates(final String provider, final long minTime, final float distance) {
		try {
			if (ContextCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				if (locationManager != null) {
					locationManager.requestLocationUpdates(provider, minTime, distance, this);
				}
			}
		} catch (IllegalArgumentException e) {
			// when no Android-supported provider is available, this exception
			// is thrown

		}
	}

	private void stopUpdates() {
		CoreLog.debug(TAG, "unRegisterForLocationUpdates");

		// The same permission gate applies here, so if permission was revoked after registering,
		// removeUpdates is not called.
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
		}
	}

	@Override
	public void disconnect() {
		stopUpdates();
	}

	@Override
	public Location getLocation() {
		// Recomputed on each call, so a newer or more accurate fix stored since the last call is
		// picked up.
		bestLocation = LocationUtils.getBestLocation(gpsLocation, networkLocation);
		return bestLocation;
	}

	@Override
	public boolean hasLocation() {
		// True if either stored fix is under fifteen minutes old; a null fix counts as not recent.
		return LocationUtils.hasRecentLocation(gpsLocation, networkLocation);
	}

	@Override
	public void startUpdates(final long minTime, final float distance) {
		registerForUpdates(minTime, distance);

		// Seeded after registering, so the provider has a value before the first update; these
		// calls may also set either field back to null.
		gpsLocation = getLastKnown(LocationManager.GPS_PROVIDER);
		networkLocation = getLastKnown(LocationManager.NETWORK_PROVIDER);
	}

	public void registerForUpdates(final long minTime, final float minDistance) {

		CoreLog.debug(TAG, "registerForLocationUpdates");
		requestNetworkUpdates(minTime, minDistance);
		requestGpsUpdates(minTime, minDistance);
	}

	@Override
	public void onLocationChanged(Location loc) {

		if (loc == null) {
			return;
		}

		// Fixes from any other provider are not stored, but the best of the stored two is still
		// sent, which is null if neither has arrived.
		if (loc.getProvider().equals(LocationManager.GPS_PROVIDER)) {

			gpsLocation = loc;

		} else if (loc.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {

			networkLocation = loc;
		}

		bestLocation = LocationUtils.getBestLocation(gpsLocation, networkLocation);

		listener.onLocationChanged(bestLocation);
	}

	@Override
	public void onProviderDisabled(String provider) {
		// This method is called when the provider is disabled by the user. If
		// requestLocationUpdates is
		// called on an already disabled provider, this method is called
		// immediately.
	}

	@Override
	public void onProviderEnabled(String provider) {
		// This method is called when the provider is enabled by the user.
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
