/*
 * Looks up street-view data for one coordinate as a started service. startStreetViewLookupService
 * writes a Waypoint into the intent, and onStartCommand reads it back as latitude and longitude
 * strings. performRequest passes those strings to a new GetAPIStreetViewLookup. A successful
 * result is kept in response until startLookup clears it.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewLookupResponse;
import com.selvimex.core.android.searchapi.getapi.streetview.GetAPIStreetViewLookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

import app.resources.StringIds;

public class StreetViewLookupService extends NonPaginatedSearchService<StreetViewLookupService> {

	private StreetViewLookupResponse response;
	private String longitude;
	private String latitude;

	private GetAPIStreetViewLookup createLookup() {
		final GetAPIStreetViewLookup lookup = new GetAPIStreetViewLookup(getNetwork(), this,
				getSearchSettings(), getString(StringIds.appCode));
		// Stored in the inherited currentLookup field before it is returned.
		currentLookup = lookup;
		return lookup;
	}

	public static void startStreetViewLookupService(Context context, Waypoint waypoint) {
		Intent i = new Intent(context, StreetViewLookupService.class);
		waypoint.writeWaypointToIntent(i);
		context.startService(i);
	}

	@Override
	protected void onResultReceived(BaseAPILookup<? extends SearchResultModel> searchLookup) {
		if (searchLookup.isSuccessful()) {
			response = ((GetAPIStreetViewLookup) searchLookup).getResponse();
		}
	}

	@Override
	protected void performRequest() {

		final GetAPIStreetViewLookup streetViewLookup = createLookup();
		// Latitude goes first, matching the parameter order of setCoordinates.
		streetViewLookup.setCoordinates(latitude, longitude);
		streetViewLookup.lookup();

	}

	public StreetViewLookupResponse getResponse() {
		return response;
	}

	@Override
	public void startLookup() {
		response = null;
	}

	@Override
	protected String getBroadcastAction() {
		return "com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE";
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Waypoint waypoint = Waypoint.readWaypointFromIntent(intent);
		// An intent without a readable waypoint stops the service and never reaches
		// super.onStartCommand.
		if (waypoint == null) {
			stopSelf();
			return START_NOT_STICKY;
		} else {
			// Double.toString turns the coordinates into decimal strings, for example 59.3293
			// becomes "59.3293". They are stored before super.onStartCommand handles the intent.
			latitude = Double.toString(waypoint.getLatitude());
			longitude = Double.toString(waypoint.getLongitude());
			return super.onStartCommand(intent, flags, startId);
		}
	}

}
