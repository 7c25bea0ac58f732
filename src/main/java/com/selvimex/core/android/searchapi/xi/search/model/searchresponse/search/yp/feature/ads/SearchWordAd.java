/*
 * An ad bound to a search word: link, full link, link text, description and an image with alt
 * text, all plain strings returned as received.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads;

public class SearchWordAd {

    private String searchWord;
    /**
     * url and fullUrl are separate fields; nothing here derives one from the other.
     */
    private String url;
    private String fullUrl;
    private String linkText;
    private String description;
    private String imageUrl;
    private String imageAltText;

    public String getSearchWord() {
        return searchWord;
    }

    public String getUrl() {
        return url;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageAltText() {
        return imageAltText;
    }
}
