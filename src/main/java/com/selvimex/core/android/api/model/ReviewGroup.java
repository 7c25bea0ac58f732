/*
 * Holds the three per-provider review sets built for one company. Any of them may be null when
 * that provider had no reviews, and the getters return each set exactly as it was stored, with no
 * checks or copies.
 */
package com.selvimex.core.android.api.model;

public class ReviewGroup {
    private final ReviewSet selvimexGroup;
    private final ReviewSet tripAdvisorGroup;
    private final ReviewSet yelpGroup;

    /**
     * The first argument is stored as the Selvimex group.
     */
    public ReviewGroup(ReviewSet enrioGroup, ReviewSet tripAdvisorGroup, ReviewSet yelpGroup) {
        this.selvimexGroup = enrioGroup;
        this.tripAdvisorGroup = tripAdvisorGroup;
        this.yelpGroup = yelpGroup;
    }

    public ReviewSet getSelvimexGroup() {
        return selvimexGroup;
    }

    public ReviewSet getTripAdvisorGroup() {
        return tripAdvisorGroup;
    }

    public ReviewSet getYelpGroup() {
        return yelpGroup;
    }
}
