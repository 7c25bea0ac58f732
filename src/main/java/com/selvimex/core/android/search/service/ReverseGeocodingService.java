/*
 * Service that turns a single point into a geocoding response. The static starters write the
 * waypoint, a search distance and a route flag into an intent and start the service.
 * onStartCommand reads the waypoint and distance back before the base class runs, so performLookup
 * can pass them to a new reverse-geocode lookup. A successful lookup replaces the stored response,
 * which getResponse exposes.
 */
package com.selvimex.core.android.search.service;

import app.resources.StringIds;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.reversegeocoding.GetAPIReverseGeocodeLookup;

public class ReverseGeocodingService extends NonPaginatedSearchService<ReverseGeocodingService> {

	private int distance;
	
	private Waypoint waypoint;
	
	private GeocodingResponse response;

	@Override
	public void onCreate() {
		super.onCreate();
		// The service starts with an empty response rather than null. clearResults later sets it
		// to null, so callers of getResponse can see either.
		setResponse(new GeocodingResponse());
	}

	public static void startReverseGeocode(Context context, Location location, int distance, boolean newRoute) {
		startReverseGeocode(context, toRouteWaypoint(location), distance, newRoute);
	}

	public static void startReverseGeocode(Context context, Waypoint route, int distance, boolean newRoute) {
		Intent intent = new Intent(context, ReverseGeocodingService.class);
		launchService(intent, context, route, distance, newRoute);
	}

	public static void startWithDefaults(Intent geocodeServiceIntent, Context context, Waypoint route) {
		// The defaults are a distance of 200 and false for the route flag. 200 is also the
		// distance onStartCommand falls back to when the extra is absent.
		launchService(geocodeServiceIntent, context, route, 200, false);
	}

	private static void launchService(Intent geocodeServiceIntent, Context context, Waypoint wp, int distance, boolean newRoute) {
		wp.writeWaypointToIntent(geocodeServiceIntent);
		geocodeServiceIntent.putExtra("com.selvimex.core.android.search.service.ReverseGeocodingService.DISTANCE", distance);
		geocodeServiceIntent.putExtra("com.selvimex.core.android.search.service.ReverseGeocodingService.SHARE_ROUTE", newRoute);
		context.startService(geocodeServiceIntent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// These fields are assigned before delegating to super.onStartCommand. That way they
		// already hold this intent's values if the base class triggers performLookup from there.
		this.waypoint = Waypoint.readWaypointFromIntent(intent);
		this.distance = intent.getIntExtra("com.selvimex.core.android.search.service.ReverseGeocodingService.DISTANCE", 200);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void clearResults() {
		setResponse(null);
	}

	private static RouteWaypoint toRouteWaypoint(Location location) {
		// The RouteWaypoint constructor takes longitude first, then latitude.
		return new RouteWaypoint(location.getLongitude(), location.getLatitude());
	}
	
	@Override
	protected void performLookup() {
		GetAPIReverseGeocodeLookup lookup = createLookup();
		lookup.setWaypoint(waypoint);
		lookup.setDistance(distance);
		lookup.lookup();
	}

	@Override
	protected String getActionName() {
		return "com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH";
	}
	
	@Override
	protected void handleLookupResult(BaseAPILookup<?> lookup) {
		if (lookup.isSuccessful()) {
			// A failed lookup leaves the previous response untouched, including a null left by
			// clearResults.
			response = ((GetAPIReverseGeocodeLookup) lookup).getResponse();
		}
	}

	private GetAPIReverseGeocodeLookup createLookup() {
		currentLookup = new GetAPIReverseGeocodeLookup(getLookupContext(), this, getApiConfig(), getString(StringIds.geocode_country));
		return (GetAPIReverseGeocodeLookup) currentLookup;
	}

	public GeocodingResponse getResponse() {
		return response;
	}

	public void setResponse(GeocodingResponse response) {
		this.response = response;
	}
}
