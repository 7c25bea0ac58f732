/*
 * Street-view delegate that owns its own rest client. Each search takes the client's current API
 * proxy, sends the point's latitude and longitude, and emits whatever list the API returns.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.streetview.StreetViewResponse;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;

import java.util.List;

import rx.Observable;

public class StreetViewSearchDelegate extends SearchDelegateBase {

    private final StreetViewRestClient restClient = new StreetViewRestClient();

    public StreetViewSearchDelegate() {
        super("StreetViewSearchDelegate");
    }

    public Observable<List<StreetViewResponse>> searchStreetViews(GeoPoint geoPoint) {
        return restClient.getApi().fetchStreetViews(geoPoint.getLatitude(), geoPoint.getLongitude());
    }
}
