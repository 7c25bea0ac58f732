/*
 * A Link whose href comes from the Link base, plus a label and an image URL.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

public class CustomerIcon extends Link {

    private String label;
    private String imageUrl;

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
