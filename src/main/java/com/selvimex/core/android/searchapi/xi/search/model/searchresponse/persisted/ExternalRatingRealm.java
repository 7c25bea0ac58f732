/*
 * Stores an external rating, meaning its average, counts, visibility flag and link, as a Realm
 * object. Each public getter and setter delegates to a realmGet$ or realmSet$ accessor that reads
 * or writes the field, so all access to stored values passes through those accessors rather than
 * through the fields directly.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import io.realm.RealmObject;

/**
 * Realm model class for External Rating class in Search SDK.
 */
public class ExternalRatingRealm extends RealmObject {

    /**
     * These strings match the field names, so they can be passed to Realm queries that refer to
     * fields by name; renaming a field means updating its string here too.
     */
    public static String AVERAGE_RATING = "averageRating";
    public static String NUMBER_OF_RATINGS = "numberOfRatings";
    public static String RATINGS_VISIBLE = "ratingsVisible";
    public static String URL = "url";

    private double averageRating;
    private int numberOfRatings;
    private int numberOfReviews;
    private boolean ratingsVisible;
    private String url;

    /**
     * Realm needs a public no-argument constructor to create instances, so removing it or leaving
     * only constructors with parameters would stop Realm from building this class.
     */
    public ExternalRatingRealm() {

    }

    /**
     * Reading through realmGet$averageRating instead of the field lets a Realm-generated subclass
     * that overrides the accessor answer from the database for managed objects.
     */
    public double getAverageRating() {
        return realmGet$averageRating();
    }

    public int getNumberOfRatings() {
        return realmGet$numberOfRatings();
    }

    public int getNumberOfReviews() {
        return realmGet$numberOfReviews();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public boolean isRatingsVisible() {
        return realmGet$ratingsVisible();
    }

    public void setAverageRating(double averageRating) {
        realmSet$averageRating(averageRating);
    }

    public void setNumberOfRatings(int numberOfRatings) {
        realmSet$numberOfRatings(numberOfRatings);
    }

    public void setNumberOfReviews(int numberOfReviews) {
        realmSet$numberOfReviews(numberOfReviews);
    }

    public void setRatingsVisible(boolean ratingsVisible) {
        realmSet$ratingsVisible(ratingsVisible);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * Renaming a field means renaming its pair of accessors too.
     */
    public double realmGet$averageRating() {
        return averageRating;
    }

    public int realmGet$numberOfRatings() {
        return numberOfRatings;
    }

    public int realmGet$numberOfReviews() {
        return numberOfReviews;
    }

    public boolean realmGet$ratingsVisible() {
        return ratingsVisible;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$averageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public void realmSet$numberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public void realmSet$numberOfReviews(int numberOfReviews) {
        this.numberOfReviews = numberOfReviews;
    }

    public void realmSet$ratingsVisible(boolean ratingsVisible) {
        this.ratingsVisible = ratingsVisible;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
