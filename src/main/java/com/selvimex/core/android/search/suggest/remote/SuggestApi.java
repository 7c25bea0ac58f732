/*
 * Retrofit interface for the suggestion endpoint; each call sends the text and two coordinates
 * with num_hits fixed at 10, and the base client adds further query parameters.
 */
package com.selvimex.core.android.search.suggest.remote;

import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface SuggestApi {

    @GET("/suggest?num_hits=10")
     Observable<SuggestResponse> fetchSuggestions(@Query("q") String searchText,
                                         @Query("xcoord") double lat,
                                         @Query("ycoord") double lon);

}
