package com.selvimex.core.android.searchapi.socialhub.retrofit;

import com.selvimex.core.android.searchapi.socialhub.retrofit.model.RestSocialHubImageResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ISocialHubService {

    String COUNTRY_PATH = "country";
    String QUERY_PARAM = "query";
    String SELVIMEX_ID_PATH = "selvimexId";

    /**
     * The selvimexId path segment is filled from SocialHubIds.toString(), so several ids go out as
     * one comma-joined segment, e.g. "a,b".
     */
    @GET("/" + COUNTRY_PATH + "/{" + COUNTRY_PATH + "}/eco/{" + SELVIMEX_ID_PATH + "}/socialdata/Facebook")
    void search(@Path(COUNTRY_PATH) String country,
                @Path(SELVIMEX_ID_PATH) SocialHubIds selvimexId,
                @Query(QUERY_PARAM) String query,
                Callback<List<RestSocialHubImageResponse>> callback);

}
