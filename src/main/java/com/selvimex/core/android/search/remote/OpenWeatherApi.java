/*
 * Retrofit declaration of the current-weather request. Fixed query options in the path ask for
 * metric units, and the call adds latitude and longitude as lat and lon and emits a
 * CurrentWeatherResponse.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.droppin.model.rest.weather.CurrentWeatherResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface OpenWeatherApi {
    @GET("/weather?APPID=YOUR_OPENWEATHER_APP_ID&units=metric")
    Observable<CurrentWeatherResponse> fetchCurrentWeather(
            @Query("lat") double latitude,
            @Query("lon") double longitude);
}
