/*
 * Decides which rating blocks of a company detail screen are shown: the app's own ratings,
 * TripAdvisor and Yelp. It fills in their stars and counts and forwards taps on them to a
 * ReviewClickListener. bindRatings looks up the three blocks and stores them in fields that
 * bindClickListeners reads later, so bindRatings must run first or no tap handlers are attached.
 * hasAnyRatings applies the same visibility rules without touching any views.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvimex.core.android.detail.rating.YelpRatingBar;
import com.selvimex.core.android.searchapi.review.model.ReviewProvider;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ExternalRatingRealm;
import com.selvimex.core.android.settings.model.AppSettings;
import com.selvimex.core.android.detail.model.CompanyDetailViewModel;

import app.resources.ResourceIds;

import java.util.Map;

public class RatingsViewHolder {
    /**
     * Told which provider's block was tapped.
     */
    public interface ReviewClickListener {
        void onReviewClicked(ReviewProvider provider);
    }

    private ReviewClickListener clickListener;
    /**
     * Blocks found by bindRatings and kept for bindClickListeners. They are null until bindRatings
     * runs.
     */
    private View ratingsBlock;
    private View tripadvisorBlock;
    private View yelpBlock;

    public RatingsViewHolder(ReviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Collapses the view by giving it zero height.
    private void hideView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    /**
     * Own ratings show only when the company exists, allows ratings, has ratings data or reviews,
     * and the settings enable ratings and reviews.
     */
    private boolean shouldShowSelvimexRatings(AppSettings settings, CompanyDetailViewModel company, boolean hasReviews) {
        if(company == null) {
            return false;
        }

        if(!company.isRatingsVisible()) {
            return false;
        }

        // Count and average must both be positive to count as ratings data. For example, 3 ratings
        // with an average of 0 pass only if hasReviews is true.
        if(!(company.getNumberOfRatings() > 0 && company.getAverageRating() > 0) && !hasReviews) {
            return false;
        }

        if(!settings.isEnableRatingsAndReview()) {
            return false;
        }

        return true;
    }

    /**
     * A null external rating, or one with a zero count or a zero average, counts as no ratings.
     */
    private boolean hasRatings(ExternalRatingRealm external) {
        if(external != null) {
            if(external.getNumberOfRatings() > 0 && external.getAverageRating() > 0) {
                return true;
            }

            return false;
        }

        return false;
    }

    private void requestFocusOn(View view) {
        view.getParent().requestChildFocus(view, view);
    }

    /**
     * Puts the tap handler on the block rootView and afterwards focuses view, the target taken
     * from the caller's map. A provider missing from the map, or a block not yet found, leaves
     * that block without a handler.
     */
    private void bindClickListener(View view, View rootView, ReviewProvider provider) {
        if(view == null || rootView == null) {
            return;
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
                // The listener is notified before focus moves to the target view.
                RatingsViewHolder.this.clickListener.onReviewClicked(provider);
                RatingsViewHolder.this.requestFocusOn(view);
            }
        });
    }

    private void bindExternalRating(ReviewProvider provider, View ratingBlock, ExternalRatingRealm externalRating) {
        if(this.hasRatings(externalRating)) {
            // The average is cast to float because the rating bars take float values.
            this.showRating(ratingBlock, provider, externalRating.getNumberOfRatings(), ((float)externalRating.getAverageRating()));
            return;
        }

        this.hideView(ratingBlock);
    }

    /**
     * Requires a non-null company. Each block is stored so that click handlers can be attached to
     * it later.
     */
    private void bindExternalRatings(View ratingsRootView, CompanyDetailViewModel company) {
        ExternalRatingRealm tripAdvisorRating = company.getTripAdvisorRating();
        this.tripadvisorBlock = ratingsRootView.findViewById(ResourceIds.ratings_tripadvisor_block);
        this.bindExternalRating(ReviewProvider.TRIPADVISOR, this.tripadvisorBlock, tripAdvisorRating);
        ExternalRatingRealm yelpRating = company.getYelpRating();
        this.yelpBlock = ratingsRootView.findViewById(ResourceIds.ratings_yelp_block);
        this.bindExternalRating(ReviewProvider.YELP, this.yelpBlock, yelpRating);
    }

    /**
     * Makes the block visible and picks the count and bar views for the provider. Yelp sets its
     * own YelpRatingBar directly, so its generic bar id stays -1 and the shared bar step is
     * skipped.
     */
    private void showRating(View ratingBlock, ReviewProvider provider, int numOfRatings, float avgRating) {
        RatingBar ratingsRatingBar = null;
        ratingBlock.setVisibility(View.VISIBLE);
        // -1 marks a view that is not used for this provider
        int numberOfRatingsTextViewResourceId = -1;
        int ratingBarResourceId = -1;
        switch(provider) {
            case SELVIMEX: {
                numberOfRatingsTextViewResourceId = ResourceIds.search_result_number_of_ratings;
                ratingBarResourceId = ResourceIds.search_result_rating_bar;
                break;
            }
            case TRIPADVISOR: {
                numberOfRatingsTextViewResourceId = ResourceIds.tripadvisor_number_of_ratings;
                ratingBarResourceId = ResourceIds.tripadvisor_rating_bar;
                break;
            }
            case YELP: {
                ((YelpRatingBar)ratingBlock.findViewById(ResourceIds.yelp_rating_bar)).setRating(avgRating);
                numberOfRatingsTextViewResourceId = ResourceIds.yelp_number_of_ratings;
                break;
            }
        }

        if(ratingBarResourceId != -1) {
            ratingsRatingBar = ratingBlock.findViewById(ratingBarResourceId);
            ratingsRatingBar.setRating(avgRating);
        }

        // The count is shown in parentheses, so 12 ratings become "(12)".
        if(numberOfRatingsTextViewResourceId != -1) {
            ((TextView)ratingBlock.findViewById(numberOfRatingsTextViewResourceId)).setText(String.format("(%d)", numOfRatings));
        }
    }

    /**
     * True when the settings enable ratings and any of the three sources qualifies. For example,
     * hidden own ratings plus Yelp with 5 ratings averaging 4 still give true.
     */
    public boolean hasAnyRatings(AppSettings appSettings, CompanyDetailViewModel companyDetail, boolean hasReviewsOnWebui) {
        boolean hasCompanyRatingOrReviewInfo = false;
        if(companyDetail != null && appSettings.isEnableRatingsAndReview()) {
            boolean showSelvimexRatings = this.shouldShowSelvimexRatings(appSettings, companyDetail, hasReviewsOnWebui);
            if(showSelvimexRatings || this.hasRatings(companyDetail.getTripAdvisorRating()) || this.hasRatings(companyDetail.getYelpRating())) {
                hasCompanyRatingOrReviewInfo = true;
            }
        }

        return hasCompanyRatingOrReviewInfo;
    }

    /**
     * The map values are the views to focus after a tap. The blocks come from the last bindRatings
     * call.
     */
    public void bindClickListeners(Map<ReviewProvider, View> rootViewMap) {
        this.bindClickListener(rootViewMap.get(ReviewProvider.SELVIMEX), this.ratingsBlock, ReviewProvider.SELVIMEX);
        this.bindClickListener(rootViewMap.get(ReviewProvider.TRIPADVISOR), this.tripadvisorBlock, ReviewProvider.TRIPADVISOR);
        this.bindClickListener(rootViewMap.get(ReviewProvider.YELP), this.yelpBlock, ReviewProvider.YELP);
    }

    public void bindRatings(View ratingsRootView, AppSettings appSettings, CompanyDetailViewModel companyDetail, boolean hasReviewsOnWebui) {
        ratingsRootView.setVisibility(View.VISIBLE);
        this.ratingsBlock = ratingsRootView.findViewById(ResourceIds.ratings_block);
        if(this.shouldShowSelvimexRatings(appSettings, companyDetail, hasReviewsOnWebui)) {
            // Only reached with a non-null company, because shouldShowSelvimexRatings returns
            // false for null.
            this.showRating(this.ratingsBlock, ReviewProvider.SELVIMEX, companyDetail.getNumberOfRatings(), companyDetail.getAverageRating());
        }
        else {
            this.hideView(this.ratingsBlock);
        }

        this.bindExternalRatings(ratingsRootView, companyDetail);
    }
}
