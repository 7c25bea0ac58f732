/*
 * Holds a reviews payload as three separate lists, one for the main reviews and one each for
 * TripAdvisor and Yelp; any list stays null until it is set.
 */
package com.selvimex.core.android.searchapi.review.model;

import java.util.List;

import rx.Observable;

public class ReviewsResponse {

    private List<ReviewRemote> reviews;
    private List<ReviewRemote> tripAdvisorReviews;
    private List<ReviewRemote> yelpReviews;

    public List<ReviewRemote> getReviews() {
        return reviews;
    }

    /**
     * Emits the list held at call time as a single item; a later setReviews does not change what
     * this Observable emits.
     */
    public Observable<List<ReviewRemote>> getReviewsObservable() {
        return Observable.just(reviews);
    }

    public List<ReviewRemote> getTripAdvisorReviews() {
        return tripAdvisorReviews;
    }

    public List<ReviewRemote> getYelpReviews() {
        return yelpReviews;
    }

    public void setReviews(List<ReviewRemote> reviews) {
        this.reviews = reviews;
    }

    public void setTripAdvisorReviews(List<ReviewRemote> reviews) {
        this.tripAdvisorReviews = reviews;
    }

    public void setYelpReviews(List<ReviewRemote> reviews) {
        this.yelpReviews = reviews;
    }

}
