package com.selvimex.core.android.searchapi.geoinfo;

import com.selvimex.core.android.searchapi.geoinfo.model.GeoDetailResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapts a Retrofit callback so that subclasses receive the GeoFeature directly, and turns an
 * empty response into a failure.
 */
public abstract class LocationReceivedCallback implements Callback<GeoDetailResponse> {

    /**
     * Overload of failure that builds an unexpected RetrofitError from the response URL.
     */
    private void failure(Response response) {
        failure(RetrofitError.unexpectedError(response.getUrl(), new IllegalArgumentException("Invalid object in response")));
    }


    @Override
    public void success(GeoDetailResponse geoDetailResponse, Response response) {
        // Null body or missing feature both end in failure(response), which needs response to be
        // non-null for getUrl.
        if (geoDetailResponse != null) {
            final GeoFeature cSRG = geoDetailResponse.getGeoFeature();
            if (cSRG != null) {

                success(cSRG);

                return;
            }
        }
        failure(response);
    }

    /**
     * Callback method that is called when the search response is succesful
     *
     * @param commonGeoResult {@link GeoFeature model reponse}
     */
    public abstract void success(GeoFeature commonGeoResult);

    /**
     * When things are broken, we get this
     *
     * @param error {@link RetrofitError}
     */
    @Override
    public abstract void failure(RetrofitError error);


}
