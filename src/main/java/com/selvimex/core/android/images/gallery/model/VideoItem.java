/*
 * Filled through its setters and read through FeaturedImage: getUrl returns the thumbnail address,
 * getTitle returns the video link, and isFullWidth returns the featured flag.
 */
package com.selvimex.core.android.images.gallery.model;

import com.selvimex.core.android.socialhub.imagelayout.FeaturedImage;

/**
 * A company video in the gallery. As a featured image it shows its thumbnail and opens the video
 * link on a tap; the featured (YouTube) video takes the full width.
 */
public class VideoItem implements FeaturedImage {
    private String url;
    private String thumbnailUrl;
    /**
     * If never set, it stays false, so isFullWidth is false by default.
     */
    private boolean featured;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    @Override
    public String getUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getTitle() {
        return url;
    }

    @Override
    public boolean isFullWidth() {
        return featured;
    }
}
