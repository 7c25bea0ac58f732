/*
 * Retrofit declaration of a GET on /dropPin that sends the two coordinates as the xcoord and
 * ycoord query parameters and emits a DropPinResponse.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface DropPinApi {
    @GET("/dropPin")
    Observable<DropPinResponse> fetchDropPin(
            @Query("xcoord") double xCoord,
            @Query("ycoord") double yCoord);
}
