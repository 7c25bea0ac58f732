/*
 * Holds one backend review as received and exposes it through the Review interface; nothing in the
 * class assigns or converts the fields.
 */
package com.selvimex.core.android.searchapi.review.model;

/**
 * One review as the mobile backend lists it.
 */
public class ReviewRemote implements Review {

    private String alias;
    private String avatarUrl;
    /**
     * Dates and times stay as unparsed strings; converting them is up to the caller.
     */
    private String responseDate;
    private String responseText;
    private String facebookId;
    /**
     * An int, so a review without a rating reads as 0.
     */
    private int rating;
    private String reviewSummary;
    private String review;
    private String time;

    public String getAlias() {
        return alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getResponseDate() {
        return responseDate;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public int getRating() {
        return rating;
    }

    public String getReviewSummary() {
        return reviewSummary;
    }

    public String getReview() {
        return review;
    }

    public String getTime() {
        return time;
    }
}
