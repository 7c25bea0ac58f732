/*
 * Shows a company's review panel: its name, an average rating bar, its logo and a list of review
 * rows built by ReviewsController. The constructor stores the rating, name and logo URL, and
 * onStart writes them into the view and registers a sticky bus listener that wires the disclaimer
 * click; onStop unregisters that listener. fetchReviews loads remote reviews and cached entries
 * for one place id, merges them and replaces the list on the main thread. The loading indicator is
 * hidden on both success and error. The controller's view must exist before onStart runs or before
 * fetchReviews delivers a result.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.util.ReviewUtils;
import com.selvimex.core.android.controller.ViewOwnerController;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.SettingsWrapper;
import com.selvimex.core.android.search.companydetail.ReviewsController;
import com.selvimex.core.android.searchapi.review.ReviewService;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewGUIWrapper;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewListGuiWrapper;
import com.selvimex.core.android.util.DisclaimerDialog;
import com.squareup.picasso.Callback;

import app.resources.ResourceIds;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyReviewsController extends ViewOwnerController {

    private static final String TAG = "t";

    /**
     * -1 means no rating. onStart sets the bar only for values of 0 or more, while showReviews
     * sets whatever value is stored.
     */
    private float rating = -1;

    /**
     * Each SettingsWrapper delivered to this listener re-attaches the disclaimer click handler.
     */
    private Node reviewEventListener = new Node() {
        public void onEventMainThread(SettingsWrapper settings) {
            setupDisclaimer();
        }
    };

    private String companyName;
    private String companyLogoUrl;
    private LayoutInflater inflater;

    public CompanyReviewsController(Context context, float rating, String companyName, String companyLogoUrl) {
        super(context);

        this.rating = rating;
        this.companyName = companyName;
        this.companyLogoUrl = companyLogoUrl;
        // Kept so that buildReviewView can inflate every review row with it.
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Success path of fetchReviews: it replaces the list rows, sets the average bar to the stored
     * rating and then hides the loading indicator.
     */
    private void showReviews(List<ReviewGUIWrapper> reviews) {
        addReviews(reviews);
        ((RatingBar) view.findViewById(ResourceIds.reviewAvgRatingBar)).setRating(rating);
        setReviewsLoading(false);
    }


    /**
     * The logo stays hidden until Picasso reports a result, and CompanyLogoCallback then decides
     * its final visibility. A null or empty URL skips loading and leaves the view as inflated.
     */
    private void loadCompanyLogo(String companyLogoUrl) {
        if (!StringUtils.isEmpty(companyLogoUrl)) {
            ImageView imageView = (ImageView) getView().findViewById(ResourceIds.reviewCompanyLogo);
            imageView.setVisibility(View.INVISIBLE);
            CoreApplication.getPicasso().load(companyLogoUrl).into(imageView, new CompanyLogoCallback(imageView));
        }
    }

    private void setReviewsLoading(boolean loading) {
        view.findViewById(ResourceIds.reviewsListLoading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private View createReviewView(ReviewGUIWrapper review) {
        return ReviewsController.buildReviewView(review, companyName, inflater, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers the last SettingsWrapper at once, so the disclaimer is wired
        // even if the event came earlier.
        CoreApplication.getEventBus().registerSticky(reviewEventListener);

        // A negative rating, such as the default -1, leaves the bar at its layout value.
        if (rating >= 0) {
            RatingBar ratingBar = (RatingBar) view.findViewById(ResourceIds.reviewAvgRatingBar);
            ratingBar.setRating(rating);
        }

        ((TextView) view.findViewById(ResourceIds.reviewCompanyName)).setText(companyName);

        loadCompanyLogo(companyLogoUrl);
    }

    /**
     * Runs each time a SettingsWrapper arrives; setting the click listener again replaces the
     * earlier one.
     */
    protected void setupDisclaimer () {
        view.findViewById(ResourceIds.personal_user_generated_data_disclaimer).setOnClickListener(v -> DisclaimerDialog.showDisclaimer(mContext));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the sticky registration in onStart, so no settings events reach a stopped
        // controller.
        CoreApplication.getEventBus().unregister(reviewEventListener);
    }

    /**
     * The list is cleared first, so repeated calls replace the rows rather than append to them. An
     * empty list leaves the container empty.
     */
    public void addReviews(List<ReviewGUIWrapper> reviews) {
        ViewGroup list = (ViewGroup) view.findViewById(ResourceIds.reviewsList);
        list.removeAllViews();

        for (ReviewGUIWrapper review : reviews) {
            list.addView(createReviewView(review));
        }
    }

    public void fetchReviews(String googlePlaceId) {

        // Requests reviews with the arguments 0 and 39 on the io scheduler and zips the result
        // with the cached entries for the same place id. The zip emits only after both sources
        // have produced a value, and mergeReviews receives the local entries first, the remote
        // ones second, and 10. An error from either source reaches the error handler.
        ReviewService.getCompanyReviews(googlePlaceId, 0, 39)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .zipWith(RealmManager.getCachedEntries(googlePlaceId), (remoteReviews, localReviews) -> {
                    return ReviewListGuiWrapper.fromReviews(ReviewUtils.mergeReviews(localReviews, remoteReviews, 10));
                }).subscribe(
                this::showReviews,
                throwable -> {
                    // On failure the existing rows stay as they were, and only the loading
                    // indicator is hidden.
                    CoreLog.logThrowable(TAG, "Error fetching reviews", throwable);
                    setReviewsLoading(false);
                }
        );

    }

    /**
     * Sets the logo's final visibility: VISIBLE when the load succeeds, and GONE when it fails so
     * the empty slot takes no space.
     */
    private static class CompanyLogoCallback implements Callback {

        private final View logoView;

        private CompanyLogoCallback(View logoView) {
            this.logoView = logoView;
        }

        @Override
        public void onSuccess() {
            logoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            logoView.setVisibility(View.GONE);
        }
    }
}
