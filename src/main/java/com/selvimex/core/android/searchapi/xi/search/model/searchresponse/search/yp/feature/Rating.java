/*
 * Carries the rating figures for a listing: a float average, counts of ratings and reviews, and a
 * flag for showing reviews. ExternalRating extends it.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

public class Rating
{
    /**
     * The primitive fields start at 0.0f, 0 and false, so a Rating that is never filled reads as
     * zero ratings with reviews hidden.
     */
    private float averageRating;

    private int numberOfRatings;

    /**
     * Stored apart from numberOfRatings, and nothing here keeps the two counts in step.
     */
    private int numberOfReviews;

    private boolean showReviews;

    public float getAverageRating ()
    {
        return averageRating;
    }

    public int getNumberOfRatings ()
    {
        return numberOfRatings;
    }

    public int getNumberOfReviews ()
    {
        return numberOfReviews;
    }

    public boolean isShowReviews ()
    {
        return showReviews;
    }

    public void setAverageRating (float averageRating)
    {
        this.averageRating = averageRating;
    }

    public void setNumberOfRatings (int numberOfRatings)
    {
        this.numberOfRatings = numberOfRatings;
    }

    public void setNumberOfReviews (int numberOfReviews)
    {
        this.numberOfReviews = numberOfReviews;
    }

    public void setShowReviews (boolean showReviews)
    {
        this.showReviews = showReviews;
    }
}
