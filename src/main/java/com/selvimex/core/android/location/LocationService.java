/*
 * onCreate picks the provider once and passes the service itself as the LocationCallback, so every
 * fix from either provider lands in onLocationChanged. The getters read from the chosen provider,
 * and getLastLocation may also restart its updates. onDestroy disconnects that provider.
 */
package com.selvimex.core.android.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.shared.object.service.SharedObjectService;

/**
 * The app's bound location source. It takes fixes from the fused provider where Play services and
 * the permission allow it, else from the platform's LocationManager, and announces each fix in the
 * LOCATION_BROADCAST_ACTION local broadcast (extra "location"), on the event bus and to the bound helpers.
 */
public class LocationService extends SharedObjectService<LocationService> implements LocationCallback {
	public static final String LOCATION_BROADCAST_ACTION = "com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION";
	/**
	 * Thresholds passed to every startUpdates call, both here and in getLastLocation.
	 */
	private static final long MIN_TIME = 5000;
	private static final float MIN_DISTANCE = 10f;

	private LocationProvider provider;

	@Override
	public void onCreate() {
		super.onCreate();
		GoogleLocationProvider googleProvider = new GoogleLocationProvider(this, this);
		// Uses Google's fused provider when canUseGoogleLocation allows it, else the platform one;
		// both get this service as their callback.
		provider = googleProvider.canUseGoogleLocation() ? googleProvider : new AndroidLocationProvider(this, this);
		provider.startUpdates(MIN_TIME, MIN_DISTANCE);
		// A fix the provider already holds is announced at once, so listeners need not wait for
		// the next update.
		if (provider.hasLocation()) {
			onLocationChanged(provider.getLocation());
		}
	}

	@Override
	public void onDestroy() {
		// Disconnects the provider before the base class tears the service down.
		provider.disconnect();
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		// The fix goes out in order: local broadcast, then event bus, then notifyChanged. All
		// three receive the same Location object.
		Intent intent = new Intent(LOCATION_BROADCAST_ACTION);
		intent.putExtra("location", location);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		CoreApplication.getEventBus().post(location);
		notifyChanged();
	}

	public Location getLastLocation() {
		if (!provider.hasLocation()) {
			// location may have been allowed after onCreate, when the provider could not start; it starts on the main thread
			new Handler(Looper.getMainLooper()).post(() -> provider.startUpdates(MIN_TIME, MIN_DISTANCE));
		}
		// The restart is only queued, so this call still returns the provider's current answer,
		// which may have no fix yet.
		return provider.getLocation();
	}

	public boolean hasLastLocation() {
		return provider.hasLocation();
	}

	public boolean isLocationEnabled() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Checks the system switches for GPS and network location, whichever provider was chosen;
		// if either is on, the result is true.
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
