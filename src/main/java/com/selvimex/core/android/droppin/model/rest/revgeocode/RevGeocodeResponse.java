/*
 * Wraps a single GeocodeResult as the top-level object; the result is null until set.
 */
package com.selvimex.core.android.droppin.model.rest.revgeocode;

public class RevGeocodeResponse {

    private GeocodeResult geocodeResult;

    public GeocodeResult getGeocodeResult() {
        return geocodeResult;
    }

    public void setGeocodeResult(GeocodeResult geocodeResult) {
        this.geocodeResult = geocodeResult;
    }
}
