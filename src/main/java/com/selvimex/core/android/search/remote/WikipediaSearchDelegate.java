package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;

import rx.Observable;

/**
 * Search delegate for Wikipedia geosearch.
 */
public class WikipediaSearchDelegate extends SearchDelegateBase  {

    private final WikipediaRestClient restClient = new WikipediaRestClient();

    public WikipediaSearchDelegate() {
        super("WikipediaSearchDelegate");
    }

    public Observable<WikipediaResponse> searchWikipedia(GeoPoint geoPoint) {
        // Builds "lon|lat" by concatenation. For example, longitude 18.06 and latitude 59.33 give
        // "18.06|59.33".
        String coordinates = geoPoint.getLongitude() + "|" + geoPoint.getLatitude();
        return restClient.getApi().fetchWikipediaPages(coordinates);
    }
}
