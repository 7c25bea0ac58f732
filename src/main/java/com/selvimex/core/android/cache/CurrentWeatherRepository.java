/*
 * Serves current weather for a location, returning the last response when the location matches it
 * exactly and otherwise calling the weather search service. The new result is stored in doOnNext,
 * so the cache fills only when a subscriber receives an item, and each store replaces the previous
 * entry whatever the response holds.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.droppin.model.rest.weather.CurrentWeatherResponse;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.search.remote.OpenWeatherSearchDelegate;

import rx.Observable;

public class CurrentWeatherRepository implements Fetcher<GeoPoint, CurrentWeatherResponse> {

    private SimpleCache<CurrentWeatherResponse> cache;
    private OpenWeatherSearchDelegate service;

    public CurrentWeatherRepository(){
        this.service = new OpenWeatherSearchDelegate();
        this.cache = new SimpleCache<>();
    }

    private Observable<CurrentWeatherResponse> fetchCurrentWeather(final GeoPoint location){
        return service.searchWeather(location).doOnNext(currentWeatherResponse -> cache.put(location, currentWeatherResponse));
    }


    @Override
    public Observable<CurrentWeatherResponse> fetch(GeoPoint location) {
        if (cache.isCurrent(location)) {
            return cache.observeItem();
        } else {
            return fetchCurrentWeather(location);
        }
    }


}
