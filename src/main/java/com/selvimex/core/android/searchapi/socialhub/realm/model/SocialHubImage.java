/*
 * Realm-stored image entry held in the data list of SocialData, carrying a source, a thumbnail URL
 * and a pixel width and height with plain accessors.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.model;

import io.realm.RealmObject;

public class SocialHubImage extends RealmObject {

    private String source;
    private String thumbnailUrl;

    /**
     * Width and height stay 0 until a setter is called.
     */
    private int width;

    private int height;

    public int getHeight() {
        return height;
    }

    public String getSource() {
        return source;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
