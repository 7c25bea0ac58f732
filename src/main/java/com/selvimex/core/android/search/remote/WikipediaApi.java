/*
 * Retrofit declaration of a geosearch query. Its fixed parameters ask for page extracts,
 * thumbnails and coordinates within a set radius, and the caller supplies only the ggscoord value.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface WikipediaApi {
    @GET("/api.php?exintro=&pithumbsize=1000&piprop=thumbnail&explaintext=&action=query&pilimit=max&prop=extracts%7Cpageimages%7Ccoordinates&format=json&ggsradius=3000&exlimit=max&generator=geosearch")
    Observable<WikipediaResponse> fetchWikipediaPages(@Query("ggscoord") String geoSearchCoord);
}
