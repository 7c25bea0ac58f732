/*
 * Mutable holder for everything the UI shows about one company: names, category and subcategory, a
 * cover photo link, ratings, closing times, map coordinates and the user's distance as text.
 * Setters store values as given and getters return them unchanged. Nothing is computed, validated
 * or kept consistent between fields, so each caller must fill every field it later reads.
 */
package com.selvimex.core.android.droppin.model.ui;

import com.selvimex.core.android.droppin.model.rest.selvimex.RatingEntity;

public class CompanyUI {
    /**
     * The average rating is kept twice, as text here and as a float in avgRatingValueInBasicScale.
     * No setter derives one from the other, so both must be set.
     */
    private String abbreviation, avgRating;
    private float avgRatingValueInBasicScale;
    private String category, companyName, coverPhotoLink, selvimexId, numberOfRatingsFormatted;
    /**
     * The rating entity and the hasRating flag are set separately. hasRating() returns only the
     * flag and never checks whether rating is null.
     */
    private RatingEntity rating;
    private String subCategory, userDistance;
    /**
     * Both times default to 0 until set. The class keeps no unit for them and does not check that
     * closedUntil comes after closedAt.
     */
    private long closedAt, closedUntil;
    /**
     * Coordinates default to 0.0 when never set, so an unset company cannot be told apart from a
     * point at 0.0, 0.0.
     */
    private double xcoord, ycoord;
    /**
     * Both flags default to false. Whether the company is close enough to show opening hours is
     * decided by whoever calls the setter, not here.
     */
    private boolean closeEnoughToShowOpeningHours, hasRating;

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public float getAvgRatingValueInBasicScale() {
        return avgRatingValueInBasicScale;
    }

    public String getCategory() {
        return category;
    }

    public long getClosedAt() {
        return closedAt;
    }

    public long getClosedUntil() {
        return closedUntil;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCoverPhotoLink() {
        return coverPhotoLink;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public String getNumberOfRatingsFormatted() {
        return numberOfRatingsFormatted;
    }

    public RatingEntity getRating() {
        return rating;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getUserDistance() {
        return userDistance;
    }

    public double getXcoord() {
        return xcoord;
    }

    public double getYcoord() {
        return ycoord;
    }

    public boolean hasRating() {
        return hasRating;
    }

    public boolean isCloseEnoughToShowOpeningHours() {
        return closeEnoughToShowOpeningHours;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setAvgRating(String avgRating) {
        this.avgRating = avgRating;
    }

    public void setAvgRatingValueInBasicScale(float avgRatingValueInBasicScale) {
        this.avgRatingValueInBasicScale = avgRatingValueInBasicScale;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCloseEnoughToShowOpeningHours(boolean closeEnoughToShowOpeningHours) {
        this.closeEnoughToShowOpeningHours = closeEnoughToShowOpeningHours;
    }

    public void setClosedAt(long closedAt) {
        this.closedAt = closedAt;
    }

    public void setClosedUntil(long closedUntil) {
        this.closedUntil = closedUntil;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCoverPhotoLink(String coverPhotoLink) {
        this.coverPhotoLink = coverPhotoLink;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void setHasRating(boolean hasRating) {
        this.hasRating = hasRating;
    }

    public void setNumberOfRatingsFormatted(String numberOfRatingsFormatted) {
        this.numberOfRatingsFormatted = numberOfRatingsFormatted;
    }

    public void setRating(RatingEntity rating) {
        this.rating = rating;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setUserDistance(String userDistance) {
        this.userDistance = userDistance;
    }

    public void setXcoord(double xcoord) {
        this.xcoord = xcoord;
    }

    public void setYcoord(double ycoord) {
        this.ycoord = ycoord;
    }
}
