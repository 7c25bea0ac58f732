/*
 * Holds a thumbnail image link, which is copied into WikipediaUI as its image link.
 */
package com.selvimex.core.android.droppin.model.rest.wikipedia;

public class Thumbnail {

    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
