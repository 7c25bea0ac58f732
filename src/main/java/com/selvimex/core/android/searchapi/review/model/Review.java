/*
 * Read-only view of one review's fields, as consumed by ReviewGUIWrapper.
 */
package com.selvimex.core.android.searchapi.review.model;

public interface Review {

    String getAlias();
    String getAvatarUrl();
    String getResponseDate();
    String getResponseText();
    String getFacebookId();
    int getRating();
    String getReviewSummary();
    String getReview();
    String getTime();

}
