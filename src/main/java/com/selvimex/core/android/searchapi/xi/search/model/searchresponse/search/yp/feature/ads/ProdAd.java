/*
 * A product ad: name, description, URL, image and price lists, and a ready flag, all as received.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads;

import java.util.List;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.prodad.Price;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Image;

public class ProdAd {

    private String name;
    private String description;
    private String url;
    /**
     * Image here is the products Image with key and image strings, and Price is the prodad Price
     * whose units is a long; both lists are null when absent.
     */
    private List<Image> images;
    private List<Price> prices;
    private boolean prodAdReady;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public boolean isProdAdReady() {
        return prodAdReady;
    }
}
