/*
 * Serves street-view results for a location. A call for exactly the cached location emits the
 * cached item as a list, and any other location goes to the street-view service, whose first
 * result is cached when the list is non-empty.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.droppin.model.rest.streetview.StreetViewResponse;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.search.remote.StreetViewSearchDelegate;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.List;

import rx.Observable;

public class StreetViewRepository implements Fetcher<GeoPoint, List<StreetViewResponse>> {

    private SimpleCache<StreetViewResponse> cache;
    private StreetViewSearchDelegate service;

    public StreetViewRepository(){
        service = new StreetViewSearchDelegate();
        cache = new SimpleCache<>();
    }

    private Observable<List<StreetViewResponse>> fetchStreetView(final GeoPoint location){
        return service.searchStreetViews(location).doOnNext(streetViewResponses -> {
            if (CollectionUtil.isNotEmpty(streetViewResponses)) {
                // Only the first element is kept, so a later cache hit emits a one-element list
                // however many results the service returned; an empty list leaves the previous
                // entry in place.
                cache.put(location, streetViewResponses.get(0));
            }
        });
    }


    @Override
    public Observable<List<StreetViewResponse>> fetch(GeoPoint location) {
        if (cache.isCurrent(location)) {
            return cache.observeList();
        } else {
            return fetchStreetView(location);
        }
    }

}
