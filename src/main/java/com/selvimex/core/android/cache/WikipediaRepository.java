/*
 * Serves Wikipedia results for a location, returning the last response when the location matches
 * it exactly and otherwise querying the Wikipedia search service. New results are stored in
 * doOnNext as they are emitted, replacing the previous entry.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.search.remote.WikipediaSearchDelegate;

import rx.Observable;

public class WikipediaRepository implements Fetcher<GeoPoint, WikipediaResponse> {

    private SimpleCache<WikipediaResponse> cache;
    private WikipediaSearchDelegate service;

    public WikipediaRepository(){
        this.service = new WikipediaSearchDelegate();
        this.cache = new SimpleCache<>();
    }

    private Observable<WikipediaResponse> fetchWikipedia(final GeoPoint location){
        return service.searchWikipedia(location).doOnNext(weatherResponse -> {
            // Null or error responses are not stored, so the next call for that location queries
            // the service again.
            if (weatherResponse != null && !weatherResponse.isError())
                cache.put(location, weatherResponse);
        });
    }


    @Override
    public Observable<WikipediaResponse> fetch(GeoPoint location) {
        if (cache.isCurrent(location)) {
            return cache.observeItem();
        } else {
            return fetchWikipedia(location);
        }
    }


}
