package com.selvimex.core.android.logging.poi;

import android.content.Context;
import android.location.Location;

import androidx.core.content.ContextCompat;

import app.location.LocationFuture;
import app.location.LocationProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Future;

/**
 * Serves a cached location if one is set, otherwise asks the fused provider for the last known
 * fix.
 */
public class LocationFetcher implements LocationProvider {

	private Location location;
	private FusedLocationProviderClient fusedLocationClient;
	private LocationFuture locationFuture;
	/**
	 * A null fix completes a pending future with null, and the cache keeps its old value.
	 */
	private OnSuccessListener<Location> locationListener = new OnSuccessListener<Location>() {
		@Override
		public void onSuccess(Location location) {
			if(location != null) {
				LocationFetcher.this.location = location;
			}
			if(locationFuture != null) {
				locationFuture.setLocation(location);
			}
		}
	};
	private Context context;

	public LocationFetcher(Context context) {
		this.context = context;
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
	}

	private void requestLocation() {
		// Zero is PackageManager.PERMISSION_GRANTED; either fine or coarse permission is enough to
		// ask for the last location.
		boolean fineLoc = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
		boolean coarseLoc = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
		if(fineLoc || coarseLoc) {
			fusedLocationClient.getLastLocation().addOnSuccessListener(locationListener);
		} else {
			locationFuture.setLocation(null);
		}
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	@Override
	public Future<Location> getLocation() {
		// A pending future is shared by every caller until it is done, so all of them get the
		// asynchronous result.
		if(locationFuture == null || locationFuture.isDone()) {
			locationFuture = new LocationFuture();
		}
		// Without permission, or when the provider reports no fix, the returned future is given
		// null.
		if(location == null) {
			requestLocation();
		} else {
			locationFuture.setLocation(location);
		}
		return locationFuture;
	}

}
