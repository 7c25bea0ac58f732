/*
 * An image source string with integer width and height, both 0 when absent.
 */
package com.selvimex.core.android.searchapi.socialhub.retrofit.model;

public class RestSocialHubImage {

    private String source;
    private int width;
    private int height;

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
