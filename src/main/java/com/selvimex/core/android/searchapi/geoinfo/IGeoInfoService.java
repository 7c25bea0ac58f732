/*
 * Declares the Retrofit endpoint for geo lookups: a GET on the index=geo path that adds the id and
 * search word as query parameters and returns an Observable.
 */
package com.selvimex.core.android.searchapi.geoinfo;

import com.selvimex.core.android.searchapi.geoinfo.model.GeoDetailResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface IGeoInfoService {

    String ADDRESS_ID_PARAM = "id";
    String SEARCHWORD_ID_PARAM = "q";

    @GET("/?index=geo")
    Observable<GeoDetailResponse> searchOne(@Query(ADDRESS_ID_PARAM) String id,
                                            @Query(SEARCHWORD_ID_PARAM) String queryString);
}
