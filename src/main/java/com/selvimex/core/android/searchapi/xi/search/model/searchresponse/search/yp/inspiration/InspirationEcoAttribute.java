/*
 * An attribute with a code, a name and an image link, all strings returned as received.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.inspiration;

public class InspirationEcoAttribute {

    private String code;
    private String name;
    private String imageLink;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImageLink() {
        return imageLink;
    }
}
