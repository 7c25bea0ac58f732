/*
 * One display image: url, width and height describe the full image, while thumbnailUrl may come
 * from another variant of the same image, chosen by the transformer against a minimum size.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.model.ui;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class SHImageUI implements RealmModel {

    /**
     * Equals url when the transformer falls back to the first variant.
     */
    private String thumbnailUrl;

    private String url;

    private int width;

    private int height;

    public int getHeight() {
        return height;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
