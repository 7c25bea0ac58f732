/*
 * A geocoding answer: the list of GeoFeature hits plus two counts, hits and totalHits, kept as
 * sent; nothing here checks them against the list size.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo;

import java.util.List;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;

public class GeocodeResult {

    private List<GeoFeature> features;
    private int hits;
    private int totalHits;

    public List<GeoFeature> getFeatures() {
        return features;
    }

    public int getHits() {
        return hits;
    }

    public int getTotalHits() {
        return totalHits;
    }
}
