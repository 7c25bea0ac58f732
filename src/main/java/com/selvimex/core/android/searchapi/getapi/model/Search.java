/*
 * Top-level object Jackson fills from a search reply, holding only its geocoding response; other
 * keys are ignored.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Search {

    private GeocodingResponse geocodingResponse;

    public Search() {
    }

    public GeocodingResponse getGeocodingResponse() {
        return geocodingResponse;
    }

    public void setGeocodingResponse(GeocodingResponse geocodingResponse) {
        this.geocodingResponse = geocodingResponse;
    }
}
