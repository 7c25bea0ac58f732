/*
 * Pairs an image key with its URL, both strings as received.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

public class Image {

    private String key;
    private String url;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
