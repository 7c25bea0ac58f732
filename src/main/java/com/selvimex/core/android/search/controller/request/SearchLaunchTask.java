/*
 * Finishes a search request and hands it to the search service on whatever thread runs it. It puts
 * the last known location on the builder, builds SearchParams, turns them into an Intent with the
 * factory, and starts a broadcast request with the application instance.
 */
package com.selvimex.core.android.search.controller.request;

import android.content.Intent;
import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.search.service.PersistingXISearchService;

public class SearchLaunchTask implements Runnable {

    private SearchParams.Builder builder;
    private LocationServiceHelper locationProvider;
    private SearchIntentFactory intentFactory;

    public SearchLaunchTask(SearchParams.Builder builder, LocationServiceHelper provider, SearchIntentFactory intentFactory) {
        this.builder = builder;
        this.locationProvider = provider;
        this.intentFactory = intentFactory;
    }

    @Override
    public void run() {
        Location loc = null;
        // A location is used only when getLastLocation is non-null and hasLastLocation is true.
        if (locationProvider.getLastLocation() != null) {
            if (locationProvider.hasLastLocation()) {
                loc = locationProvider.getLastLocation();
            }
        }
        // Null is set when no location qualifies, which clears any earlier last location on the
        // shared builder.
        builder.setLastLocation(loc);
        Intent intent = intentFactory.buildIntent(builder.build());
        PersistingXISearchService.startBroadcastRequest(CoreApplication.getInstance(), intent);
    }
}
