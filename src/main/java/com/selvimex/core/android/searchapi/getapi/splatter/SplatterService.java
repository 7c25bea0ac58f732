/*
 * Retrofit interface for the splatter search: a GET to /search.json on the adapter's endpoint with
 * five query parameters, returning the parsed response as an Observable.
 */
package com.selvimex.core.android.searchapi.getapi.splatter;

import com.selvimex.core.android.searchapi.getapi.model.splatter.SplatterServiceResponse;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

import rx.Observable;

public interface SplatterService {

    /**
     * A fixed User-Agent header is sent with every splatter request.
     */
    @Headers("User-Agent:myvr-android-http")
    @GET("/search.json")
    Observable<SplatterServiceResponse> getSplatterData(@Query("profile") String profile,
                                                        @Query("index") String index,
                                                        @Query("q") String q,
                                                        @Query("BBOX")String bbox,
                                                        @Query("pageSize") String pageSize
    );
}
