package com.selvimex.core.android.geocode2;

import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

import rx.Observable;

public interface GeocodeApi
{
    /**
     * The fixed query asks for at most 5 hits as JSON; the country parameter is passed as a
     * separate query value.
     */
    @GET("/geo/geocode?contentType=json&hits=5&offset=0")
    @Headers("User-Agent:myvr-android-http")
    Observable<RevGeocodeResponse> reverseGeocode(@Query("q") String q, @Query("country") String type);
}
