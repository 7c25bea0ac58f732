/*
 * A Link that adds a thumbnail string to its href.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

public class VideoLink extends Link {

    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
