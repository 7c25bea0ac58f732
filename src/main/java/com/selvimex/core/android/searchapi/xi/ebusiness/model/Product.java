package com.selvimex.core.android.searchapi.xi.ebusiness.model;

import java.util.List;

/**
 * One offered product of a company: name, link, prices (ordinary and discount) and images.
 */
public class Product {

    private String otfId;
    private String name;
    private String url;
    private List<Price> prices;
    private List<Image> images;

    public String getOtfId() {
        return otfId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public List<Image> getImages() {
        return images;
    }
}
