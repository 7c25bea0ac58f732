/*
 * Fetches suggestions through SuggestSearchDelegate and keeps a one-entry cache of the last
 * non-null response. fetch builds a probe key from the query and point; when it equals the cached
 * key, the cached response is emitted without a request. Otherwise the delegate's observable is
 * returned, and each response passing through it replaces the cache.
 */
package com.selvimex.core.android.search.suggest;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;
import com.selvimex.core.android.search.suggest.remote.SuggestSearchDelegate;

import rx.Observable;

public class SuggestUseCase {
    // Last non-null response together with the query and point it was fetched for
    private CacheKey cache;
    private SuggestSearchDelegate delegate;

    public SuggestUseCase(SuggestSearchDelegate delegate) {
        this.delegate = delegate;
    }

    private Observable<SuggestResponse> fetchFromNetwork(String query, GeoPoint geoPoint) {

        // Runs on each emission after subscription; a null response leaves the previous entry in
        // place.
        return delegate.fetch(query, geoPoint).doOnNext(suggestionsResponse -> {
            if (suggestionsResponse != null) {
                cache = new CacheKey(query, geoPoint, suggestionsResponse);
            }
        });
    }

    public Observable<SuggestResponse> fetch(String query, GeoPoint geoPoint) {
        // The probe key carries no response, which does not matter because equals ignores that
        // field.
        CacheKey key = new CacheKey(query, geoPoint, null);
        if (isCached(key)) {
            return Observable.just(cache.response);
        }
        return fetchFromNetwork(query, geoPoint);
    }

    public boolean isCached(CacheKey key) {
        return cache != null && cache.equals(key);
    }

    private static class CacheKey {
        final String query;
        final GeoPoint coords;
        final SuggestResponse response;

        public CacheKey(String query, GeoPoint coords, SuggestResponse response) {
            this.query = query;
            this.coords = coords;
            this.response = response;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof CacheKey)) {
                return false;
            }

            CacheKey lhs = (CacheKey) o;
            // Equality ignores the response: the coordinates must match by GeoPoint.matches and
            // the query strings must be equal.
            return lhs.coords.matches(coords)
                && query.equals(lhs.query);
        }
    }

}
