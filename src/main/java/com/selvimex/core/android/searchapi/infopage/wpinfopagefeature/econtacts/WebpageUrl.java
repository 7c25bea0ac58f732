/*
 * Wraps one web page URL string; Econtacts uses it for two contact kinds.
 */
package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts;

public class WebpageUrl {

    private String url;

    public String getUrl() {
        return url;
    }
}
