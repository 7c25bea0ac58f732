/*
 * Sends one review per intent to the backend and reports failure. onHandleIntent reads the review
 * extra and calls postReview. postReview posts with the current token, and if the call throws,
 * refreshes the token and retries once. A response counts as success only when it is non-null and
 * available. On each failure path the stored draft is marked through removeDraft and a Placeholder
 * event is posted, which the login activity's subscriber shows as a failure toast.
 */
package com.selvimex.core.android.review.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.ReviewApiClient;
import com.selvimex.core.android.api.log.Placeholder;
import com.selvimex.core.android.api.model.CompanyReview;
import com.selvimex.core.android.api.model.ReviewRealm;
import com.selvimex.core.android.api.model.ReviewSource;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.generic.LoginPostService;
import com.selvimex.core.android.di.ApplicationGraph;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import retrofit.RetrofitError;

public class PostReviewService extends LoginPostService {

    public static final String TAG = PostReviewService.class.getName();

    protected ReviewApiClient reviewApi;

    public PostReviewService() {
        super("PostReviewService");
    }

    public void postReview(CompanyReview review) {
        // loginManager comes from LoginPostService. The API object is built for a specific token,
        // so it is rebuilt after a refresh.
        ReviewApi api = reviewApi.getReviewApi(loginManager.getToken());
        ReviewSource reviewSource;

        try {
            reviewSource = api.postReview(review);
        } catch (RetrofitError error) {
            CoreLog.logThrowable(TAG, "error during posting review, trying to refresh token", error);
            if (loginManager.refreshToken()) {
                api = reviewApi.getReviewApi(loginManager.getToken());
                try {
                    reviewSource = api.postReview(review);
                } catch (RetrofitError retrofitError) {
                    removeDraft(review);
                    CoreApplication.getEventBus().post(new Placeholder());
                    CoreLog.logThrowable(TAG, "error with posting review after refresh token", retrofitError);
                    return;
                }
            } else {
                // A failed refresh leaves no response, which sends the flow into the shared
                // failure steps below.
                reviewSource = null;
            }
        }

        // Success needs both a response and isAvailable(); anything else, including an unavailable
        // response from the retry, goes on to the failure steps.
        if (reviewSource != null && reviewSource.isAvailable()) {
            CoreLog.info(TAG, "Review posted: " + reviewSource.getMessage());
            return;
        }

        removeDraft(review);
        CoreApplication.getEventBus().post(new Placeholder());
        CoreLog.info(TAG, "Error couldn't post review");

        if (reviewSource != null) {
            CoreLog.info(TAG, "Status was " + reviewSource.getTitle());
        }

    }

    /**
     * Keeps the record whose id matches the review and sets its updated time to Long.MIN_VALUE
     * inside a transaction; only the first match is changed.
     */
    private void removeDraft(CompanyReview review) {
        int draftId = review.getReviewId();
        Realm realm = RealmManager.getSelvimexDbConfig();

        realm.beginTransaction();
        RealmQuery<ReviewRealm> reviewRealmQuery = realm.where(ReviewRealm.class);
        reviewRealmQuery.equalTo("id", draftId);
        RealmResults<ReviewRealm> reviewRealms = reviewRealmQuery.findAll();
        // On this early return the transaction is cancelled and the realm is closed.
        if (reviewRealms.isEmpty()) {
            realm.cancelTransaction();
            realm.close();
            return;
        }
        ReviewRealm reviewRealm = reviewRealms.first();
        reviewRealm.setUpdatedTime(Long.MIN_VALUE);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    protected void inject(ApplicationGraph applicationGraph) {
        applicationGraph.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CompanyReview review = intent.getParcelableExtra("com.selvimex.core.android.review.model.Review.REVIEW_KEY");
        postReview(review);
    }
}
