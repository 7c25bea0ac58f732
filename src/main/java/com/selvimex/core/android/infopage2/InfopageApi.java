/*
 * Retrofit interface that sends GET /ip with selvimex_id and country as query parameters. It hands
 * the InfopageResponse to the callback asynchronously.
 */
package com.selvimex.core.android.infopage2;

import com.selvimex.core.android.searchapi.infopage.InfopageResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface InfopageApi {

    @GET("/ip")
    void fetchInfopage(@Query("selvimex_id") String selvimexId, @Query("country") String country, Callback<InfopageResponse> callback);

}
