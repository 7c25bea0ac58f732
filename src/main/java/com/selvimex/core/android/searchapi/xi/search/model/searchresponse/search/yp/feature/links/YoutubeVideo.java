/*
 * Holds five strings for one video entry: href, two numbered thumbnails, a default thumbnail and
 * an id, each null until set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

public class YoutubeVideo
{
    private String href;

    /**
     * Nothing here derives href or the thumbnails from youtubeId; each string is set and stored on
     * its own, so they can disagree.
     */
    private String thumbnail0;

    private String thumbnail1;

    private String thumbnailDefault;

    private String youtubeId;

    /**
     * Plain getters and setters with no validation; empty strings and null are kept as given.
     */
    public String getHref ()
    {
        return href;
    }

    public String getThumbnail0 ()
    {
        return thumbnail0;
    }

    public String getThumbnail1 ()
    {
        return thumbnail1;
    }

    public String getThumbnailDefault ()
    {
        return thumbnailDefault;
    }

    public String getYoutubeId ()
    {
        return youtubeId;
    }

    public void setHref (String href)
    {
        this.href = href;
    }

    public void setThumbnail0 (String thumbnail0)
    {
        this.thumbnail0 = thumbnail0;
    }

    public void setThumbnail1 (String thumbnail1)
    {
        this.thumbnail1 = thumbnail1;
    }

    public void setThumbnailDefault (String thumbnailDefault)
    {
        this.thumbnailDefault = thumbnailDefault;
    }

    public void setYoutubeId (String youtubeId)
    {
        this.youtubeId = youtubeId;
    }

}
