/*
 * Bundles the results of a reverse-geocode lookup, a current-weather request and a street-view
 * request for one map location into one holder with final references, so callers can pass them
 * around as a single value.
 */
package com.selvimex.core.android.droppin.model.rest.wrapper;

import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.droppin.model.rest.streetview.StreetViewResponse;
import com.selvimex.core.android.droppin.model.rest.weather.CurrentWeatherResponse;

public class MapDataResponse {
    private final CurrentWeatherResponse mCurrentWeatherResponse;
    private final RevGeocodeResponse mRevGeocodeResponse;
    private final StreetViewResponse mStreetViewResponse;

    /**
     * Stores each argument as given with no null check, so callers of the getters must handle
     * null; arguments come in the order reverse-geocode, weather, street view.
     */
    public MapDataResponse(RevGeocodeResponse revGeocodeResponse, CurrentWeatherResponse currentWeatherResponse, StreetViewResponse streetViewResponse) {
        mRevGeocodeResponse = revGeocodeResponse;
        mCurrentWeatherResponse = currentWeatherResponse;
        mStreetViewResponse = streetViewResponse;
    }

    public CurrentWeatherResponse getCurrentWeatherResponse() {
        return mCurrentWeatherResponse;
    }

    public RevGeocodeResponse getRevGeocodeResponse() {
        return mRevGeocodeResponse;
    }

    public StreetViewResponse getStreetViewResponse() {
        return mStreetViewResponse;
    }
}
