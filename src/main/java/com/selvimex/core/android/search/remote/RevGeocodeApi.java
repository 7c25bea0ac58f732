/*
 * Retrofit declarations for reverse geocoding on one endpoint. Both ask for a single result
 * limited to the listed geo types.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

import rx.Observable;

public interface RevGeocodeApi {
    /**
     * fetchAddress fixes country and distance in the path and sends a custom User-Agent header;
     * fetchAddressWithinDistance takes both values from the caller and declares no header.
     */
    @Headers("User-Agent:myvr-android-http")
    @GET("/geo/reverseGeocode.json?country=se,dk,no,pl&distance=5000&pageSize=1&geoTypes=ADDRESS,ROAD,PLACE,MATRIKKEL_ADDRESS")
    Observable<RevGeocodeResponse> fetchAddress(@Query("point") String latLon);

    @GET("/geo/reverseGeocode.json?pageSize=1&geoTypes=ADDRESS,ROAD,PLACE,MATRIKKEL_ADDRESS")
    Observable<RevGeocodeResponse> fetchAddressWithinDistance(@Query("point") String latLon,
                                                              @Query("distance") int distance,
                                                              @Query("country") String country);
}
