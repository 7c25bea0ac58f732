/*
 * Runs suggestion queries through the API held by SuggestServiceHolder, splitting the point into
 * latitude and longitude for the request.
 */
package com.selvimex.core.android.search.suggest.remote;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;

import rx.Observable;

public class SuggestSearchDelegate extends SearchDelegateBase {
    private final SuggestServiceHolder service;
    public SuggestSearchDelegate() {
        super("SuggestionsSearchDelegate");
        service = new SuggestServiceHolder();
    }

    /**
     * getApi is called on every fetch, so a rebuilt adapter is picked up; coords must not be null,
     * since both coordinates are read from it.
     */
    public Observable<SuggestResponse> fetch(String query, GeoPoint coords) {

        return service
                .getApi()
                .fetchSuggestions(query, coords.getLatitude(), coords.getLongitude());
    }

}
