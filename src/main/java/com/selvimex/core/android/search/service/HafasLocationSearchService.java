/*
 * Runs location lookups against a Hafas backend as a started Android service. Static helpers build
 * a start intent whose action is BROADCAST_ACTION and whose HAFAS_LOCATION_SEARCH_ACTION extra
 * names the kind of search, then hand it to Context.startService. On each start, onStartCommand
 * installs a location-list persistor and defers to the superclass. performLookup later reads the
 * stored intent (mSearchIntent), picks the name or nearby URL builder from that extra, and passes
 * the URL to doRequest, with parsed results typed as LocationServiceResponse.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.searchapi.hafas.HafasLocationServiceResponseParser;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationServiceResponse;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListPersistor;
import com.selvimex.core.android.searchapi.hafas.url.HafasLocationNameServiceUrlParser;
import com.selvimex.core.android.searchapi.hafas.url.HafasLocationNearbyServiceUrlParser;
import com.selvimex.core.android.util.StringUtil;

import app.resources.StringIds;

/**
 * Service to perform location lookups (by name or nearby) in Hafas.
 */
public class HafasLocationSearchService extends HafasService<LocationServiceResponse> {
    /**
     * This is an extra key, not a value: the extra under this key holds one of the two private
     * search-kind strings below, which performLookup compares ignoring case.
     */
    public static final String HAFAS_LOCATION_SEARCH_ACTION = "com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_SEARCH_ACTION"; 
    /**
     * getMaxStops reads this key with a default of 0. The nearby intent built here does not write
     * it, so such intents take the default-maximum branch.
     */
    private static final String HAFAS_LOCATION_MAX_STOPS_KEY = "com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_MAX_STOPS_KEY";
    private static final String HAFAS_LOCATION_ORIGIN_LATITUDE_KEY = "com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_ORIGIN_LATITUDE_KEY";
    private static final String HAFAS_LOCATION_ORIGIN_LONGITUDE_KEY = "com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_ORIGIN_LONGITUDE_KEY";
    private static final String HAFAS_LOCATION_NAME_SEARCH = "HAFAS_LOCATION_NAME_SEARCH";
    private static final String HAFAS_LOCATION_NEARBY_SEARCH = "HAFAS_LOCATION_NEARBY_SEARCH";
    public static final String USER_INPUT_KEY = "com.selvimex.core.android.search.service.HafasLocationSearchService.USER_INPUT_KEY";

    private HafasLocationNameServiceUrlParser nameUrlParser;
    private HafasLocationNearbyServiceUrlParser nearbyUrlParser;
    
    
    /**
     * Creates an intent that can be sent to start the search service with a request for nearby locations. 
     * 
     *  @param ctx the context that will host the intent
     *  @param originLongitude the longitude of the origin point
     *  @param originLatitude the latitude of the origin point
     *  
     *  @return an intent for starting the search service.
     */
    public static Intent createNearbyIntent(final Context ctx, final String originLongitude, final String originLatitude) {
        // The action doubles as the broadcast action returned by getBroadcastAction, while the
        // search kind travels separately as an extra. Coordinates stay strings and are passed
        // through unparsed.
        Intent intent = new Intent(ctx, HafasLocationSearchService.class);
        intent.setAction(BROADCAST_ACTION);
        intent.putExtra(HAFAS_LOCATION_SEARCH_ACTION, HAFAS_LOCATION_NEARBY_SEARCH);
        intent.putExtra(HAFAS_LOCATION_ORIGIN_LONGITUDE_KEY, originLongitude);
        intent.putExtra(HAFAS_LOCATION_ORIGIN_LATITUDE_KEY, originLatitude);
        return intent;
    }

    private String getSearchAction() {
        return mSearchIntent.getStringExtra(HAFAS_LOCATION_SEARCH_ACTION);
    }

    /**
     * Logs and starts the service. searchNearby is a plain alias with the same argument order,
     * longitude before latitude.
     */
    public static void startNearbySearch(final Context ctx, final String originLongitude, final String originLatitude) {
        CoreLog.debug("CORE_HAFAS_LOCATION_SEARCH_SERVICE", "Hafas LocationSearchService.Nearby search started");
        launchService(ctx, createNearbyIntent(ctx, originLongitude, originLatitude));
    }

    public static void searchNearby(final Context ctx, final String originLongitude, final String originLatitude) {
        startNearbySearch(ctx, originLongitude, originLatitude);
    }

    private static void launchService(final Context ctx, final Intent intent) {
        ctx.startService(intent);
    }

    /**
     * Returns 0 when the extra is absent, and any value of 0 or below makes performLookup use the
     * URL builder's default stop limit.
     */
    public int getMaxStops() {
        return mSearchIntent.getIntExtra(HAFAS_LOCATION_MAX_STOPS_KEY, 0);
    }

    public String getOriginLatitude() {
        return mSearchIntent.getStringExtra(HAFAS_LOCATION_ORIGIN_LATITUDE_KEY);
    }
    
    public String getOriginLongitude() {
        return mSearchIntent.getStringExtra(HAFAS_LOCATION_ORIGIN_LONGITUDE_KEY);
    }

    public String getUserInput() {
        return mSearchIntent.getStringExtra(USER_INPUT_KEY);
    }

    @Override
    protected Class<LocationServiceResponse> getResponseClass() {
        return LocationServiceResponse.class;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The persistor is assigned before delegating so it is in place by the time a completed
        // lookup is persisted. A fresh persistor backed by the shared database helper is made on
        // every start.
        mObjectPersistor = new HafasLocationListPersistor(getDatabaseHelper());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void performLookup() {
            // The parser is set before either request is issued, so both search kinds share the
            // same response parsing.
            mAPIParser = new HafasLocationServiceResponseParser();
    
            // Matching ignores case, so an extra of "hafas_location_nearby_search" still selects
            // this branch.
            if(StringUtil.isEqualIgnoreCase(HAFAS_LOCATION_NEARBY_SEARCH, getSearchAction())) {
                nearbyUrlParser = new HafasLocationNearbyServiceUrlParser(getSettings(), getString(StringIds.appCode));
                
                // Example: an extra of 5 calls the three-argument builder with limit 5, while 0 or
                // an absent extra falls to the two-argument builder.
                if(getMaxStops() > 0) {
                    CoreLog.debug("CORE_HAFAS_LOCATION_SEARCH_SERVICE", "Hafas Location.Nearby search for maximum " + getMaxStops() + " stops");
                    doRequest(nearbyUrlParser.getNearbyLocations(getOriginLongitude(), getOriginLatitude(), getMaxStops()));
                } else {
                    CoreLog.debug("CORE_HAFAS_LOCATION_SEARCH_SERVICE", "Hafas Location.Nearby search for default maximum stops");
                    doRequest(nearbyUrlParser.getNearbyLocations(getOriginLongitude(), getOriginLatitude()));
                }
            } else if (StringUtil.isEqualIgnoreCase(HAFAS_LOCATION_NAME_SEARCH, getSearchAction())){
                // The name search sends the raw user input stored under USER_INPUT_KEY to the URL
                // builder.
                nameUrlParser = new HafasLocationNameServiceUrlParser(getSettings(), getString(StringIds.appCode));
                doRequest(nameUrlParser.getUrl(getUserInput()));
            } else {
                // Any other search kind fails the start with an unchecked exception instead of
                // sending a request.
                throw new RuntimeException("Hafas location search service started with unknown action");
            }
    }

    @Override
    protected String getBroadcastAction() {
        return BROADCAST_ACTION;
    }
    
    
    public static final String BROADCAST_ACTION = "com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION"; 
}
