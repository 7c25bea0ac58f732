/*
 * A price type with units as a long, reading 0 when absent.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.prodad;

public class Price {

    private String type;
    private long units;

    public String getType() {
        return type;
    }

    public long getUnits() {
        return units;
    }
}
