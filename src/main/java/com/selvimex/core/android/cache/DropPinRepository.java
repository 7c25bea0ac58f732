/*
 * Serves drop-pin results for a location, reusing the last response when the location matches it
 * exactly and otherwise querying the drop-pin search service. Every emitted response is stored in
 * doOnNext, replacing the previous entry, so the cache only fills once someone subscribes.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.search.remote.DropPinSearchDelegate;

import rx.Observable;

public class DropPinRepository implements Fetcher<GeoPoint, DropPinResponse> {

    private SimpleCache<DropPinResponse> cache;
    private DropPinSearchDelegate repository;

    public DropPinRepository(){
        repository = new DropPinSearchDelegate();
        cache = new SimpleCache<>();
    }

    private Observable<DropPinResponse> fetchDropPins(final GeoPoint location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();

        // Longitude is passed before latitude in this call.
        return repository.searchDropPin(lon, lat)
                         .doOnNext(response -> cache.put(location, response));
    }

    @Override
    public Observable<DropPinResponse> fetch(GeoPoint location) {
        if (cache.isCurrent(location)) {
            return cache.observeItem();
        } else {
            return fetchDropPins(location);
        }
    }

}
