/*
 * A key and an image string, as used in ProdAd's image list.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

public class Image {

    private String key;
    private String image;

    public String getKey() {
        return key;
    }

    public String getImage() {
        return image;
    }
}
