/*
 * Adapts a geocoding result to SearchResultModel, reading both counts from it and treating a
 * missing result as no hits.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.selvimex.core.android.droppin.model.rest.revgeocode.GeocodeResult;
import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

/**
 * Geocoding answer: the places found for a name or a point.
 */
public class GeocodingResponse implements SearchResultModel {

    private GeocodeResult geocodeResult;

    public GeocodeResult getGeocodeResult() {
        return geocodeResult;
    }

    @Override
    public int count() {
        // A null result gives 0, as getTotalHits also does.
        return geocodeResult != null ? geocodeResult.getHits() : 0;
    }

    @Override
    public Listing getListing(int index) {
        // Returns null for every index, whatever count reports.
        return null;
    }

    @Override
    public int getTotalHits() {
        return geocodeResult != null ? geocodeResult.getTotalHits() : 0;
    }
}
