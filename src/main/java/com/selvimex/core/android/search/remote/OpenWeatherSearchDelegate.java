/*
 * Weather delegate that owns its own rest client. Each request takes the client's current API
 * proxy and sends the point's latitude and longitude to the current-weather call.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.weather.CurrentWeatherResponse;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;

import rx.Observable;

public class OpenWeatherSearchDelegate extends SearchDelegateBase {

    private final OpenWeatherRestClient restClient = new OpenWeatherRestClient();

    public OpenWeatherSearchDelegate() {
        super("OpenWeatherSearchDelegate");
    }

    public Observable<CurrentWeatherResponse> searchWeather(GeoPoint geoPoint) {
        return restClient.getApi().fetchCurrentWeather(geoPoint.getLatitude(), geoPoint.getLongitude());
    }
}
