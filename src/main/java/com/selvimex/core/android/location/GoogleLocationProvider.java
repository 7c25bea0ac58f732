/*
 * Gets location from the fused location API of Google Play services through a GoogleApiClient
 * built in the constructor. startUpdates builds the LocationRequest and then connects. Once
 * connected, the last known location goes to the callback and updates are requested with that
 * request; each update replaces lastLocation and is forwarded. Connection failures and suspensions
 * are posted to the application event bus rather than thrown.
 */
package com.selvimex.core.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.ConnectionResultHolder;
import com.selvimex.core.android.events.LocationDisabledEvent;
import com.selvimex.core.android.events.SizedHolder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import app.resources.StringIds;

public class GoogleLocationProvider implements LocationProvider, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private GoogleApiClient apiClient;
	private Context context;

	private LocationCallback listener;
	private LocationRequest locationRequest;

	private Location lastLocation;

	public GoogleLocationProvider(final Context context, final LocationCallback listener) {
		this.context = context;
		this.listener = listener;

		buildApiClient();
	}

	protected synchronized void buildApiClient() {
		final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);

		builder.addConnectionCallbacks(this);
		builder.addOnConnectionFailedListener(this);
		builder.addApi(LocationServices.API);

		apiClient = builder.build();
	}

	/**
	 * Needs both fine location permission and an available Play services install; if either is
	 * missing it returns false.
	 */
	public boolean canUseGoogleLocation() {
		// check for permission
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

			return false;
		}

		// check for service
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	@Override
	public void disconnect() {
		apiClient.disconnect();
	}

	@Override
	public Location getLocation() {
		return lastLocation;
	}

	@Override
	public boolean hasLocation() {
		return lastLocation != null;
	}

	@Override
	public void onConnected(final Bundle arg0) {
		// check for permission
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		if (!LocationUtils.isLocationEnabled(context)) {
			// Posting the event does not stop the flow; the last location is still read and
			// updates are still requested.
			CoreApplication.getEventBus().post(new LocationDisabledEvent());
		}

		// May be null; that null is still passed to the callback and makes hasLocation false.
		lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
		listener.onLocationChanged(lastLocation);

		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
	}

	@Override
	public void onConnectionFailed(final ConnectionResult connectionResult) {
		CoreApplication.getEventBus().post(new ConnectionResultHolder(connectionResult));
	}

	@Override
	public void onConnectionSuspended(final int arg0) {
		CoreApplication.getEventBus().post(new SizedHolder(StringIds.play_services_suspended_message));
	}

	@Override
	public void onLocationChanged(final Location loc) {
		lastLocation = loc;
		listener.onLocationChanged(lastLocation);
	}

	@Override
	public void startUpdates(final long minTime, final float distance) {
		// A new request object is built on each call and is used when onConnected next runs.
		locationRequest = LocationRequest.create();

		// this one requires high-accuracy mode
		locationRequest.setPriority(100);

		locationRequest.setInterval(minTime);
		locationRequest.setSmallestDisplacement(distance);

		apiClient.connect();
	}

}
