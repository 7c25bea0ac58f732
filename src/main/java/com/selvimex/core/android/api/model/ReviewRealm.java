/*
 * Stores one review in Realm and exposes it through the Review interface, so cached reviews can
 * sit in the same list as remote ones. Every public getter and setter goes through a matching
 * realmGet$ or realmSet$ method that reads or writes the field directly. copyOf builds a fresh
 * instance carrying every stored field of a source review, including its id and Selvimex id.
 */
package com.selvimex.core.android.api.model;

import com.selvimex.core.android.searchapi.review.model.Review;

import io.realm.RealmObject;
import io.realm.annotations.RealmField;

public class ReviewRealm extends RealmObject implements Review {
    /**
     * The reviewer value is stored in the Realm column named clientId rather than under the Java
     * field name.
     */
    @RealmField(name = "clientId")
    private String reviewer;
    private int rating;
    private String review;
    private String alias;
    /**
     * time also marks pending reviews: ReviewUtils.isPendingReview compares it with the
     * pending-review text, so a pending review holds that text here instead of a real time.
     */
    private String time;

    private String selvimexId;
    private String reviewSummary;
    private String responseDate;
    private String responseText;
    private String facebookId;

    /**
     * createdTime and updatedTime are stored under the column names creationDate and
     * expirationDate.
     */
    @RealmField(name = "creationDate")
    private long createdTime;
    @RealmField(name = "expirationDate")
    private long updatedTime;

    /**
     * ReviewUtils.nextReviewId derives a new value from the largest id stored for this class,
     * adding one.
     */
    private int id;

    public String getReviewer() {
        return realmGet$reviewer();
    }

    public long getCreatedTime() {
        return realmGet$createdTime();
    }

    public long getUpdatedTime() {
        return realmGet$updatedTime();
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Alias, summary, response date, response text and Facebook id have no public setter; they are
     * written only through their realmSet$ methods, as copyOf does.
     */
    public void setReviewer(String reviewer) {
        realmSet$reviewer(reviewer);
    }

    public void setCreatedTime(long createdTime) {
        realmSet$createdTime(createdTime);
    }

    public void setUpdatedTime(long updatedTime) {
        realmSet$updatedTime(updatedTime);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setRating(int rating) {
        realmSet$rating(rating);
    }

    public void setReview(String review) {
        realmSet$review(review);
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    /**
     * The copy is created with new, so it is an unmanaged object not attached to any Realm. It
     * holds all thirteen stored fields of the source: id, selvimexId, reviewer, rating, review,
     * alias, time, summary, Facebook id, response date, response text, createdTime and
     * updatedTime.
     */
    public static ReviewRealm copyOf(ReviewRealm review) {
        ReviewRealm lr = new ReviewRealm();
        // id and selvimexId are copied too, so the copy has the same identity as the source.
        lr.realmSet$id(review.getId());
        lr.realmSet$selvimexId(review.getSelvimexId());

        lr.realmSet$reviewer(review.getReviewer());
        lr.realmSet$rating(review.getRating());
        lr.realmSet$review(review.getReview());
        lr.realmSet$alias(review.getAlias());
        lr.realmSet$time(review.getTime());
        lr.realmSet$reviewSummary(review.getReviewSummary());
        lr.realmSet$facebookId(review.getFacebookId());
        lr.realmSet$responseDate(review.getResponseDate());
        lr.realmSet$responseText(review.getResponseText());
        lr.realmSet$createdTime(review.getCreatedTime());
        lr.realmSet$updatedTime(review.getUpdatedTime());
        return lr;
    }

    /**
     * Realm needs a public no-argument constructor in order to create instances of this class.
     */
    public ReviewRealm() {
    }

    /**
     * No avatar URL is stored for cached reviews, so this always returns null.
     */
    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public String getAlias() {
        return realmGet$alias();
    }

    public String getSelvimexId() {
        return realmGet$selvimexId();
    }

    @Override
    public String getFacebookId() {
        return realmGet$facebookId();
    }

    @Override
    public int getRating() {
        return realmGet$rating();
    }

    @Override
    public String getResponseDate() {
        return realmGet$responseDate();
    }

    @Override
    public String getResponseText() {
        return realmGet$responseText();
    }

    @Override
    public String getReview() {
        return realmGet$review();
    }

    @Override
    public String getReviewSummary() {
        return realmGet$reviewSummary();
    }

    @Override
    public String getTime() {
        return realmGet$time();
    }

    public void setSelvimexId(String selvimexId) {
        realmSet$selvimexId(selvimexId);
    }

    /**
     * The realmGet$ and realmSet$ methods below read and write the fields directly. The public
     * accessors and copyOf all go through them, so they are the only place in this class where
     * each field is read or written.
     */
    public String realmGet$responseDate() {
        return responseDate;
    }

    public void realmSet$reviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void realmSet$time(String time) {
        this.time = time;
    }

    public String realmGet$review() {
        return review;
    }

    public void realmSet$createdTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void realmSet$reviewSummary(String reviewSummary) {
        this.reviewSummary = reviewSummary;
    }

    public long realmGet$updatedTime() {
        return updatedTime;
    }

    public String realmGet$responseText() {
        return responseText;
    }

    public void realmSet$rating(int rating) {
        this.rating = rating;
    }

    public void realmSet$updatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public long realmGet$createdTime() {
        return createdTime;
    }

    public void realmSet$responseText(String responseText) {
        this.responseText = responseText;
    }

    public String realmGet$alias() {
        return alias;
    }

    public String realmGet$time() {
        return time;
    }

    public String realmGet$reviewer() {
        return reviewer;
    }

    public String realmGet$facebookId() {
        return facebookId;
    }

    public String realmGet$selvimexId() {
        return selvimexId;
    }

    public int realmGet$id() {
        return id;
    }

    public int realmGet$rating() {
        return rating;
    }

    public void realmSet$selvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$facebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void realmSet$alias(String alias) {
        this.alias = alias;
    }

    public String realmGet$reviewSummary() {
        return reviewSummary;
    }

    public void realmSet$review(String review) {
        this.review = review;
    }

    public void realmSet$responseDate(String responseDate) {
        this.responseDate = responseDate;
    }
}
