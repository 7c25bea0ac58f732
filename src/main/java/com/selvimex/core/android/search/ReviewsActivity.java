/*
 * Shows a company's reviews together with a write-review button, launched through the intent built
 * by createIntent. onCreate reads the company name, logo URL, listing id and average rating,
 * builds a CompanyReviewsController that fetches reviews for the listing, and wires a
 * WriteReviewButton to the same container. A TrackingToken whose value equals the listing id marks
 * the company as updated, and the next onStart fetches the reviews again. A LoginEvent that
 * arrives while the activity is started makes the button post the review. The company listener is
 * registered from onCreate to onDestroy, the login listener from onStart to onStop.
 */
package com.selvimex.core.android.search;

import com.selvimex.core.android.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.log.TrackingToken;
import com.selvimex.core.android.login.LoginUrlBuilder;
import com.selvimex.core.android.login.events.LoginEvent;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.search.controller.CompanyReviewsController;
import com.selvimex.core.android.writereview.WriteReviewButton;

import app.resources.ResourceIds;

public class ReviewsActivity extends AbstractLoginActivity {
    /**
     * These keys serve both the launching intent and the saved instance state, so readExtras reads
     * either source with the same names.
     */
    private static final String COMPANY_NAME_EXTRA = "com.selvimex.core.android.search.ReviewsActivity.COMPANY_NAME";
    private static final String COMPANY_LOGO_URL_EXTRA = "com.selvimex.core.android.search.ReviewsActivity.COMPANY_LOGO_URL";
    private static final String LISTING_ID_EXTRA = "com.selvimex.core.android.search.ReviewsActivity.SELVIMEX_ID";
    private static final String AVG_RATING_EXTRA = "com.selvimex.core.android.search.ReviewsActivity.AVG_RATING";

    private String companyName;
    private String companyLogoUrl;
    private String listingId;
    private float avgRating;

    private boolean companyUpdated;
    private CompanyReviewsController controller;

    WriteReviewButton presenter;

    TokenManager loginManager;

    private EventSubscriber loginEventListener = new LoginEventListener();
    /**
     * Stays registered while the activity is stopped, so updates posted then are still recorded
     * and are acted on in the next onStart.
     */
    private Node companyEventListener = new Node() {
        public void onEventMainThread(TrackingToken event) {
            if (listingId != null && listingId.equals(event.value))
                companyUpdated = true;
        }
    };

    public static Intent createIntent(Activity context, String companyName, String companyLogoUrl, String listingId, float avgRating) {
        Intent i = new Intent(context, ReviewsActivity.class);
        i.putExtra(ReviewsActivity.COMPANY_NAME_EXTRA, companyName);
        i.putExtra(ReviewsActivity.COMPANY_LOGO_URL_EXTRA, companyLogoUrl);
        i.putExtra(ReviewsActivity.LISTING_ID_EXTRA, listingId);
        i.putExtra(ReviewsActivity.AVG_RATING_EXTRA, avgRating);
        return i;
    }

    /**
     * On re-creation the saved state is read instead of the intent, because onSaveInstanceState
     * writes the same keys. If the rating key is missing, avgRating becomes -1. If there is no
     * bundle at all, the fields keep their defaults: null strings and a rating of 0.
     */
    private void readExtras(Bundle savedInstanceState) {
        Bundle extras;

        if (savedInstanceState == null) {
            extras = getIntent().getExtras();
        } else {
            extras = savedInstanceState;
        }

        if (extras == null) {
            return;
        }
        companyName = extras.getString(COMPANY_NAME_EXTRA);
        companyLogoUrl = extras.getString(COMPANY_LOGO_URL_EXTRA);
        listingId = extras.getString(LISTING_ID_EXTRA);
        avgRating = extras.getFloat(AVG_RATING_EXTRA, -1);
    }

    @Override
    protected boolean closeTopScreen() {
        return false;
    }

    @Override
    protected String buildLoginUrl(LoginSource source) {
        return LoginUrlBuilder.buildReviewsUrl(source);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and addController come before super.onCreate, so loginManager and the
        // controller are already set when the base class's onCreate runs.
        CoreApplication.getComponent().inject(this);

        readExtras(savedInstanceState);

        controller = new CompanyReviewsController(this, avgRating, companyName, companyLogoUrl);
        addController(controller);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.reviews_activity_layout);
        View container = findViewById(ResourceIds.reviewsListContainer);

        // The container comes from the inflated layout, so setView has to follow setContentView,
        // and the fetch follows setView.
        controller.setView(container);
        controller.fetchReviews(listingId);

        // Takes the injected loginManager, so it depends on inject having run earlier in this
        // method.
        presenter = new WriteReviewButton(loginManager, container, new WriteReviewButton.WriteReviewClickListener() {
            @Override
            public void onWriteReview() {
            }
        });

        presenter.setCompanyName(companyName);
        presenter.setRecordId(listingId);
        presenter.setReviewEnabled(true);

        CoreApplication.getEventBus().register(companyEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoreApplication.getEventBus().unregister(companyEventListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(COMPANY_NAME_EXTRA, companyName);
        outState.putString(COMPANY_LOGO_URL_EXTRA, companyLogoUrl);
        outState.putString(LISTING_ID_EXTRA, listingId);
        outState.putFloat(AVG_RATING_EXTRA, avgRating);
    }

    @Override
    protected void onStart() {
        // A LoginEvent posted while the activity is stopped is not delivered to this listener.
        CoreApplication.getEventBus().register(loginEventListener);
        super.onStart();

        // The flag is cleared whether or not it was set, so several TrackingToken events received
        // while stopped lead to a single refetch.
        if (companyUpdated) {
            controller.fetchReviews(listingId);
        }
        companyUpdated = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(loginEventListener);
    }

    /**
     * An inner class so it can reach presenter. presenter is assigned in onCreate, before onStart
     * registers this listener, so it is set when events arrive.
     */
    class LoginEventListener extends EventSubscriber {

        public void onEventMainThread(LoginEvent event) {
            presenter.postReview();
        }
    }
}
