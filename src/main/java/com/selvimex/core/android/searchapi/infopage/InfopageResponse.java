/*
 * Holds the single YpFeature that InfoPageResponseParser reads from an info page response.
 */
package com.selvimex.core.android.searchapi.infopage;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;

public class InfopageResponse {

    private YpFeature feature;

    public YpFeature getFeature() {
        return feature;
    }

    public void setFeature(YpFeature feature) {
        this.feature = feature;
    }
}
