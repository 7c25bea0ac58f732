/*
 * Wikipedia delegate that owns its own rest client. Each search joins the point's coordinates into
 * one string and passes it to the geosearch call of the client's current API proxy.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;

import rx.Observable;

public class WikipediaSearchDelegate extends SearchDelegateBase  {

    private final WikipediaRestClient restClient = new WikipediaRestClient();

    public WikipediaSearchDelegate() {
        super("WikipediaSearchDelegate");
    }

    public Observable<WikipediaResponse> searchWikipedia(GeoPoint geoPoint) {
        // Builds "lat|lon" by concatenation. For example, latitude 59.33 and longitude 18.06 give
        // "59.33|18.06".
        String coordinates = geoPoint.getLatitude() + "|" + geoPoint.getLongitude();
        return restClient.getApi().fetchWikipediaPages(coordinates);
    }
}
