/*
 * Wraps one LabeledLink array of images; the array is null until setImages runs and is returned
 * without copying.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

public class MobileSlideshow
{
    private LabeledLink[] images;

    public LabeledLink[] getImages ()
    {
        return images;
    }

    public void setImages (LabeledLink[] images)
    {
        this.images = images;
    }
}
