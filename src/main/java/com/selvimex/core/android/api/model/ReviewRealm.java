package com.selvimex.core.android.api.model;

import com.selvimex.core.android.searchapi.review.model.Review;

import io.realm.RealmObject;
import io.realm.annotations.RealmField;

/**
 * Realm model for locally stored reviews; the public getters and setters go through the
 * short-named accessor methods.
 */
public class ReviewRealm extends RealmObject implements Review {
    @RealmField(name = "clientId")
    private String reviewer;
    private int rating;
    private String review;
    private String alias;
    private String time;

    private String selvimexId;
    private String reviewSummary;
    private String responseDate;
    private String responseText;
    private String facebookId;

    @RealmField(name = "creationDate")
    private long createdTime;
    @RealmField(name = "expirationDate")
    private long updatedTime;

    private int id;

    /**
     * Getters and setters call the accessor methods instead of the fields, so a subclass that
     * overrides the accessors supplies the values.
     */
    public String getReviewer() {
        return p();
    }

    public long getCreatedTime() {
        return k();
    }

    public long getUpdatedTime() {
        return g();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setReviewer(String reviewer) {
        b(reviewer);
    }

    public void setCreatedTime(long createdTime) {
        e(createdTime);
    }

    public void setUpdatedTime(long updatedTime) {
        j(updatedTime);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setRating(int rating) {
        i(rating);
    }

    public void setReview(String review) {
        x(review);
    }

    public void setTime(String time) {
        c(time);
    }

    /**
     * Builds a new unmanaged instance and copies every stored field one at a time; getAvatarUrl is
     * left out because it always returns null.
     */
    public static ReviewRealm copyOf(ReviewRealm review) {
        ReviewRealm lr = new ReviewRealm();
        // id and selvimexId are copied too, so the copy has the same identity as the source.
        lr.realmSet$id(review.getId());
        lr.realmSet$selvimexId(review.getSelvimexId());

        lr.b(review.getReviewer());
        lr.i(review.getRating());
        lr.x(review.getReview());
        lr.t(review.getAlias());
        lr.c(review.getTime());
        lr.f(review.getReviewSummary());
        lr.s(review.getFacebookId());
        lr.y(review.getResponseDate());
        lr.m(review.getResponseText());
        lr.e(review.getCreatedTime());
        lr.j(review.getUpdatedTime());
        return lr;
    }

    public ReviewRealm() {
    }

    /**
     * Always null, since this class stores no avatar.
     */
    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public String getAlias() {
        return n();
    }

    public String getSelvimexId() {
        return realmGet$selvimexId();
    }

    @Override
    public String getFacebookId() {
        return q();
    }

    @Override
    public int getRating() {
        return realmGet$rating();
    }

    @Override
    public String getResponseDate() {
        return a();
    }

    @Override
    public String getResponseText() {
        return h();
    }

    @Override
    public String getReview() {
        return d();
    }

    @Override
    public String getReviewSummary() {
        return v();
    }

    @Override
    public String getTime() {
        return o();
    }

    public void setSelvimexId(String selvimexId) {
        realmSet$selvimexId(selvimexId);
    }

    public String a() {
        return responseDate;
    }

    public void b(String reviewer) {
        this.reviewer = reviewer;
    }

    public void c(String time) {
        this.time = time;
    }

    public String d() {
        return review;
    }

    public void e(long createdTime) {
        this.createdTime = createdTime;
    }

    public void f(String reviewSummary) {
        this.reviewSummary = reviewSummary;
    }

    public long g() {
        return updatedTime;
    }

    public String h() {
        return responseText;
    }

    public void i(int rating) {
        this.rating = rating;
    }

    public void j(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public long k() {
        return createdTime;
    }

    public void m(String responseText) {
        this.responseText = responseText;
    }

    public String n() {
        return alias;
    }

    public String o() {
        return time;
    }

    public String p() {
        return reviewer;
    }

    public String q() {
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

    public void s(String facebookId) {
        this.facebookId = facebookId;
    }

    public void t(String alias) {
        this.alias = alias;
    }

    public String v() {
        return reviewSummary;
    }

    public void x(String review) {
        this.review = review;
    }

    public void y(String responseDate) {
        this.responseDate = responseDate;
    }
}
