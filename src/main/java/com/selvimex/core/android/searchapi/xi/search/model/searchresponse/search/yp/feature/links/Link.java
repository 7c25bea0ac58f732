/*
 * Base of the yp link types; holds only the href they all share.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

public class Link {

    private String href;

    public String getHref() {
        return href;
    }
}
