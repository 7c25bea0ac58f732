/*
 * Plain data holder for a company's rating: an average, rating and review counts, and two flags.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

public class RatingEntity {
	/**
	 * A double, the same type YelpRatingBar.setRating accepts. An unset value is 0.0, which that
	 * method shows as yelp_0.
	 */
	private double averageRating;
	/**
	 * Boolean getters use the "is" prefix, so these read as isBlockedByCategory and
	 * isRatingVisible.
	 */
	private boolean blockedByCategory;
	private int numberOfRatings;
	private int numberOfReviews;
	private boolean ratingVisible;

	public double getAverageRating() {
		return averageRating;
	}

	public int getNumberOfRatings() {
		return numberOfRatings;
	}

	public int getNumberOfReviews() {
		return numberOfReviews;
	}

	public boolean isBlockedByCategory() {
		return blockedByCategory;
	}

	public boolean isRatingVisible() {
		return ratingVisible;
	}

	public void setAverageRating(double averageRating) {
		this.averageRating = averageRating;
	}

	public void setBlockedByCategory(boolean blockedByCategory) {
		this.blockedByCategory = blockedByCategory;
	}

	public void setNumberOfRatings(int numberOfRatings) {
		this.numberOfRatings = numberOfRatings;
	}

	public void setNumberOfReviews(int numberOfReviews) {
		this.numberOfReviews = numberOfReviews;
	}

	public void setRatingVisible(boolean ratingVisible) {
		this.ratingVisible = ratingVisible;
	}

}
