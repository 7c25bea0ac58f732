/*
 * Mutable holder for a web site's type label and parsed URL, both null until they are set.
 */
package com.selvimex.core.android.contact.model;

import java.net.URL;

/**
 * A web site of a contact and its type.
 */
public class Website {

    private String type;
    private URL url;

    public String getType() {
        return type;
    }

    public URL getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(URL url) {
        this.url = url;
    }
}
