/*
 * Runs the write-review screen. It wires the review text field, the characters-left counter, the
 * rating bar and the submit and back buttons, and keeps one draft review per company in Realm. The
 * counter's visibility and the rating listener feed SubmitButtonState, whose click reports both
 * validity flags back to onSubmitRequested. A valid submit builds a CompanyReview for the
 * listener; an invalid one blinks the counter or flashes the stars. onResume loads the draft for
 * this company and reviewer, and onPause writes the current text and rating back asynchronously.
 */
package com.selvimex.core.android.writereview;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.api.log.TrackingToken;
import com.selvimex.core.android.api.model.CompanyReview;
import com.selvimex.core.android.api.model.ReviewRealm;
import com.selvimex.core.android.api.util.ReviewUtils;
import com.selvimex.core.android.widget.CharLeftView;

import app.resources.ResourceIds;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Controls the write review screen: the review text, the rating and the submit button.
 */
public class WriteReviewController extends BaseController2 implements SubmitButtonState.SubmitListener {

    public interface ReviewActionListener {
        void onReviewSaved(CompanyReview review);

        void onBack();
    }

    private SubmitButtonState submitController;
    private CharLeftAnimator charLeftAnimator;
    private RatingController ratingController;
    private EditText reviewInput;

    private ReviewActionListener listener;
    /**
     * The reviewer id is fixed at "1" and is used both to store drafts and to find them.
     */
    private String companyId, clientId = "1";
    /**
     * Set by a valid submit and read by onPause to decide how the draft is stored.
     */
    private boolean submitted;

    /**
     * Holds the review id, not a star count: either the stored draft's id or the next free id from
     * ReviewUtils.nextReviewId.
     */
    private int rating;

    public WriteReviewController(Context context, View mainView, String companyId) {
        super(context);

        this.companyId = companyId;

        setupViews(mainView);
    }

    /**
     * Should the review text be valid then allow the user to continue to the next screen.
     * Otherwise tell the user how many more characters they need to write.
     */
    private void setupCharCounter(View view) {
        final CharLeftView charLeftView = (CharLeftView) view.findViewById(ResourceIds.write_review_char_left);
        final View dividerView = view.findViewById(ResourceIds.write_review_bottom_divider);

        charLeftAnimator = new CharLeftAnimator(mContext, null, charLeftView, dividerView);
        reviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* Unused */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* Unused */
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including the setText calls in loadReview, so a
                // restored draft updates the counter too.
                charLeftView.setCharacterLeft(s.length());
            }
        });
        charLeftAnimator.setVisibilityListener(isVisible -> {
            // A shown counter means the text is still too short, so text validity is the inverse
            // of visibility.
            boolean textValid = !isVisible;
            submitController.setTextValid(textValid);
        });
    }

    /**
     * Responsible for the activation and deactivation of the submit button.
     */
    private void setupSubmitButton(View view) {
        submitController = new SubmitButtonState(view, this);
    }

    /**
     * Controls the rating widget activation and flashing.
     */
    private void setupRating(View view) {
        ratingController = new RatingController(view);
        ratingController.setChangeListener(() -> {
            // Rating validity only moves to true here and is never reset.
            submitController.setRatingValid(true);
        });
    }

    private void setupViews(View view) {
        this.reviewInput = (EditText) view.findViewById(ResourceIds.write_review_input);

        // The submit controller is built first because the counter and rating listeners call
        // submitController. reviewInput is looked up before this, since setupCharCounter attaches
        // its watcher to it.
        setupSubmitButton(view);
        setupCharCounter(view);
        setupBackButton(view);
        setupRating(view);
    }

    private void loadReview() {
        Realm realm = RealmManager.getSelvimexDbConfig();
        RealmResults<ReviewRealm> results = queryReview(realm);

        // There is no draft for this company and reviewer, so the field is cleared and a new id is
        // reserved for the review.
        if (results.isEmpty()) {
            reviewInput.setText("");
            rating = ReviewUtils.nextReviewId(realm);
        } else {
            ReviewRealm reviewRealm = results.first();
            applyReviewText(reviewRealm);
            applyRating(reviewRealm);
            rating = reviewRealm.getId();
            realm.close();
        }
    }

    private void applyRating(ReviewRealm reviewRealm) {
        int rating = reviewRealm.getRating();
        ratingController.setRating(rating);
        // A stored rating of -1 means none was chosen. That keeps ratingValid false and leaves the
        // bar untouched.
        submitController.setRatingValid(RatingController.isValidRating(rating));
    }

    private void applyReviewText(ReviewRealm reviewRealm) {
        reviewInput.setText(reviewRealm.getReview());

        // setText runs the text watcher synchronously, so the counter already has the restored
        // length when isShown is read.
        boolean textValid = !charLeftAnimator.isShown();
        submitController.setTextValid(textValid);
    }

    private RealmResults<ReviewRealm> queryReview(Realm realm) {
        RealmQuery<ReviewRealm> query = realm.where(ReviewRealm.class);
        query = query.equalTo("selvimexId", companyId);
        query = query.equalTo("reviewer", clientId);
        // Filter on updatedTime against Long.MIN_VALUE, the value stored for reviews that were
        // not submitted.
        query = query.equalTo("updatedTime", Long.MIN_VALUE);

        return query.findAll();
    }

    private void setupBackButton(View root) {
        View backView = root.findViewById(ResourceIds.write_review_back_btn);
        backView.setOnClickListener(v -> {
            if (listener != null)
                listener.onBack();
        });
    }

    public void setListener(ReviewActionListener listener) {
        this.listener = listener;
    }


    /**
     * Handles the submit button pressed event.
     * When both text and rating are valid the review is marked as submitted and passed to the listener,
     * otherwise the invalid inputs blink.
     */
    @Override
    public void onSubmitRequested(boolean textValid, boolean ratingValid) {
        // Both flags come from SubmitButtonState, which tracks them from the counter's visibility
        // and the rating listener.
        if (textValid && ratingValid) {
            submitted = true;

            CompanyReview.Builder reviewBuilder = new CompanyReview.Builder();
            reviewBuilder.setCompanyId(companyId);
            reviewBuilder.setReviewText(getReviewText());
            reviewBuilder.setRating(currentRating());
            // The id reserved or restored by loadReview becomes the review id.
            reviewBuilder.setReviewId(rating);

            if (listener != null)
                listener.onReviewSaved(reviewBuilder.build());
        } else {
            // Each failing input is signalled on its own, so both can animate at once.
            if (!textValid)
                charLeftAnimator.startBlink();

            if (!ratingValid)
                ratingController.startFlash();
        }
    }

    /**
     * On each pause the content of the review written by the user is saved into Realm.
     */
    @Override
    public void onPause() {
        super.onPause();

        final Realm realm = RealmManager.getSelvimexDbConfig();
        // The callback holds this Realm so it can be closed when the async transaction ends.
        // submitted is copied now, at the start of the save.
        final SaveCallback saveCallback = new SaveCallback(realm, submitted, companyId);

        realm.executeTransactionAsync(transactionRealm -> {
            ReviewRealm reviewRealm;

            RealmResults<ReviewRealm> results = queryReview(transactionRealm);
            if (results.isEmpty()) {
                // With no draft yet, this creates the row that later queries will find.
                reviewRealm = transactionRealm.createObject(ReviewRealm.class);
            } else {
                reviewRealm = results.first();
            }

            reviewRealm.setId(rating);
            reviewRealm.setSelvimexId(companyId);
            reviewRealm.setReview(reviewInput.getText().toString());
            reviewRealm.setReviewer(clientId);
            reviewRealm.setRating(ratingController.getRating());
            reviewRealm.setTime(ReviewUtils.getPendingText());
            reviewRealm.setCreatedTime(System.currentTimeMillis());
            // 60 * 60 * 1000 * 60 is 216,000,000 ms, which fits in an int before it is added to
            // the long time. An unsubmitted draft keeps Long.MIN_VALUE, so queryReview still finds
            // it.
            reviewRealm.setUpdatedTime(submitted ? System.currentTimeMillis() + (60 * 60 * 1000 * 60) : Long.MIN_VALUE); // Kept for 60 hours after submission
        }, saveCallback::onSuccess, saveCallback::onError);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning to the screen shows the saved draft.
        loadReview();
    }

    public int currentRating() {
        return ratingController.getRating();
    }

    public String getReviewText() {
        return reviewInput.getText().toString();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen's view comes in through the constructor, so nothing is inflated here.
        return null;
    }

    /**
     * Save callback class that encapsulates the save-to-realm callback listener.
     * Closes the Realm and, after a successful save of a submitted review, posts a TrackingToken.
     */
    private static class SaveCallback implements Realm.Transaction.OnSuccess, Realm.Transaction.OnError {

        /**
         * Copied from submitted when the save starts; a TrackingToken is posted only when it is
         * true.
         */
        private final boolean notifyOnSave;
        private final Realm realm;
        private final String companyId;

        public SaveCallback(Realm realm, boolean notifyOnSave, String companyId) {
            this.realm = realm;
            this.notifyOnSave = notifyOnSave;
            this.companyId = companyId;
        }

        @Override
        public void onError(Throwable error) {
            // The Realm opened in onPause is closed on failure just as on success.
            realm.close();
        }

        @Override
        public void onSuccess() {
            realm.close();
            if (notifyOnSave)
                CoreApplication.getEventBus().post(new TrackingToken(companyId));
        }
    }

}
