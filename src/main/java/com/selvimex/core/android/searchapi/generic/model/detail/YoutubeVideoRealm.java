/*
 * A Realm object holding one YouTube video's id, three thumbnail strings and a link. It has only
 * plain getters and setters, with no validation. Realm itself creates and fills instances, so the
 * public no-argument constructor must stay in place.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

public class YoutubeVideoRealm extends RealmObject {

    private String youtubeId;

    private String thumbnailDefault;

    private String thumbnail0;

    private String thumbnail1;

    private String href;

    /**
     * Realm requires a public constructor with no arguments.
     */
    public YoutubeVideoRealm() {
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getThumbnailDefault() {
        return thumbnailDefault;
    }

    public String getThumbnail0() {
        return thumbnail0;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }

    public String getHref() {
        return href;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public void setThumbnailDefault(String thumbnailDefault) {
        this.thumbnailDefault = thumbnailDefault;
    }

    public void setThumbnail0(String thumbnail0) {
        this.thumbnail0 = thumbnail0;
    }

    public void setThumbnail1(String thumbnail1) {
        this.thumbnail1 = thumbnail1;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
