/*
 * Extends Rating with two URL strings, so an instance carries the four rating values plus an image
 * URL and a web URL.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * With ignoreUnknown, Jackson skips JSON properties that have no matching setter instead of
 * failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalRating extends Rating
{
    private String ratingImageUrl;

    private String webUrl;

    public String getRatingImageUrl ()
    {
        return ratingImageUrl;
    }

    public String getWebUrl ()
    {
        return webUrl;
    }

    public void setRatingImageUrl (String ratingImageUrl)
    {
        this.ratingImageUrl = ratingImageUrl;
    }

    public void setWebUrl (String webUrl)
    {
        this.webUrl = webUrl;
    }

}
