/*
 * Retrofit declaration of the street-view search. It sends latitude as north and longitude as east
 * with a custom User-Agent header and emits the list of results.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.droppin.model.rest.streetview.StreetViewResponse;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

import rx.Observable;

public interface StreetViewApi {
    @Headers("User-Agent:myvr-android-http")
    @GET("/search")
    Observable<List<StreetViewResponse>> fetchStreetViews(
            @Query("north") double latitude,
            @Query("east") double longitude);
}
