/*
 * Serves reverse-geocoded addresses for a location, returning the last response when the location
 * matches it exactly and otherwise calling the reverse-geocode service. Every emitted response is
 * stored in doOnNext, replacing the previous entry, so the cache fills only when a subscriber
 * receives an item.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.search.remote.RevGeoCodeSearchDelegate;

import rx.Observable;

public class RevGeocodeRepository implements Fetcher<GeoPoint, RevGeocodeResponse> {

    private SimpleCache<RevGeocodeResponse> cache;
    private RevGeoCodeSearchDelegate service;

    public RevGeocodeRepository(){
        this.service = new RevGeoCodeSearchDelegate();
        this.cache = new SimpleCache<>();
    }

    private Observable<RevGeocodeResponse> fetchRevGeocode(final GeoPoint location){
        return service.searchAddress(location).doOnNext(revGeocodeResponse -> cache.put(location, revGeocodeResponse));
    }


    @Override
    public Observable<RevGeocodeResponse> fetch(GeoPoint location) {
        if (cache.isCurrent(location)) {
            return cache.observeItem();
        } else {
            return fetchRevGeocode(location);
        }
    }


}
