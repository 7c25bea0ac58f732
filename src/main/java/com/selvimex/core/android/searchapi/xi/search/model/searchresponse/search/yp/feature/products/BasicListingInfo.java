/*
 * Wraps one Listing; getListing returns null when none was set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

public class BasicListingInfo {

    private Listing listing;

    public Listing getListing() {
        return listing;
    }
}
