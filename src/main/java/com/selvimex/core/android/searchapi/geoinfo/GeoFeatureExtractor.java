package com.selvimex.core.android.searchapi.geoinfo;

import com.selvimex.core.android.searchapi.geoinfo.model.GeoDetailResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;

/**
 * Pulls the GeoFeature out of a detail response and rejects responses that lack one.
 */
public class GeoFeatureExtractor {

    /**
     * Extract the Geo feature from the search response
     *
     * @param response retrofit response object
     * @return {@link com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature}
     */
    public GeoFeature extract(GeoDetailResponse response) {
        // A null response and a response whose feature is null both lead to the same exception.
        if (response != null) {
            final GeoFeature cSRG = response.getGeoFeature();
            if (cSRG != null) {
                return cSRG;
            }
        }
        // Unchecked exception; inside an Rx map it ends the stream with onError.
        throw new IllegalArgumentException("Invalid object in response");
    }
}
