/*
 * Background service that geocodes a text query page by page. startGeocoding packs the term, page
 * and page size into the caller's intent and starts the service. performSearch builds a fresh
 * geocode lookup for the requested page. Each successful result is appended to the accumulated
 * responses, then passed together with the location list to collectResults. clearResults empties
 * both lists and the inherited results together.
 */
package com.selvimex.core.android.search.service;

import app.resources.StringIds;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.geocoding.GetAPIGeocodeLookup;
import com.selvimex.core.android.searchapi.getapi.geocoding.GetAPIGeocodeURLParser;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

import java.util.List;
import java.util.Vector;

public class GeocodingService extends PaginatedSearchService<GeocodingService> {

    private List<GeocodingResponse> responses;
    private List<Location> locations;

	@Override
	public void onCreate() {
		super.onCreate();
        // Vector's methods are synchronized. Both lists are created once per service instance and
        // keep growing across pages until clearResults runs.
        responses = new Vector<GeocodingResponse>();
		locations = new Vector<Location>();
	}

	public static void startGeocoding(Intent intent, Context context, String geocodeQuery, int page, int size) {
		IntentExtras.putSearchTerm(intent, geocodeQuery);
		IntentExtras.putPage(intent, page);
		IntentExtras.putPageSize(intent, size);

		context.startService(intent);
	}

	@Override
    public void clearResults() {
        responses.clear();
        locations.clear();
        results.clear();
	}

	@Override
	protected String getActionName() {
		return "com.selvimex.core.android.search.GEOCODING_SEARCH";
	}

	private GetAPIGeocodeLookup createLookup() {
		// The new lookup is stored in the inherited currentLookup field before the cast copy is
		// returned. The URL parser receives the API config plus the app code and geocode country
		// string resources.
		currentLookup = new GetAPIGeocodeLookup(getLookupContext(), this, new GetAPIGeocodeURLParser(getApiConfig(), getString(StringIds.appCode), getString(StringIds.geocode_country)));
		return (GetAPIGeocodeLookup) currentLookup;
	}

	@Override
	protected void performSearch(int page) {
		GetAPIGeocodeLookup lookup = createLookup();
		applyPaging(lookup, page);
		lookup.lookup();
	}

	@Override
	protected void handleLookupResult(BaseAPILookup<? extends SearchResultModel> lookup) {
		// A failed lookup adds nothing, so results from earlier pages remain as they were.
		if (lookup.isSuccessful()) {
			responses.add(((GetAPIGeocodeLookup) lookup).getResponse());
            collectResults(locations, responses);
		}
	}

	public List<Location> getLocations() {
		return locations;
	}

	@Override
	protected boolean matchesIntent(Intent intent) {
		return matchesPagedIntent(intent);
	}
}
