/*
 * Opens WriteReviewActivity with a company id and name in its intent and checks two rules. Text
 * typed into one instance comes back in a new instance after the first is destroyed. Pressing next
 * hands the review to PostReviewService only when the text is long enough. Robolectric records
 * started services on the application shadow, so the tests read the service intent there and never
 * run the service.
 */
package com.selvimex.core.android.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selvimex.core.android.api.model.CompanyReview;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.review.service.PostReviewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;

/** A review draft is kept when the screen is left, and a finished review goes to the posting service. */
@RunWith(RobolectricTestRunner.class)
public class WriteReviewTest {

    /**
     * Long enough to pass the form's length check, which "Too short" fails; the exact minimum is
     * not set here.
     */
    private static final String TEXT = "Good pizza, friendly staff and quick service, we will come back.";

    /**
     * setup() takes the form through create, start and resume; the extras are keyed by their full
     * string names.
     */
    private ActivityController<WriteReviewActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReviewActivity.class)
                .putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY", "c001")
                .putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_NAME_KEY", "Pizzeria Napoli");
        return Robolectric.buildActivity(WriteReviewActivity.class, intent).setup();
    }

    @Test
    public void draftIsKeptAndFinishedReviewIsPosted() {
        ActivityController<WriteReviewActivity> first = open();
        ((EditText) first.get().findViewById(ResourceIds.write_review_input)).setText(TEXT);
        ((RatingBar) first.get().findViewById(ResourceIds.write_review_rating_bar)).setRating(4);
        // Destroyed in full, then idled, so any posted draft-saving work finishes before the
        // second instance opens.
        first.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        // Only the text is compared afterwards; the rating of 4 is not checked after reopening.
        WriteReviewActivity second = open().get();
        assertEquals(TEXT, ((EditText) second.findViewById(ResourceIds.write_review_input)).getText().toString());

        second.findViewById(ResourceIds.write_review_next_btn).performClick();
        // Consumes the first started service; the review sent is the draft restored from the first
        // instance.
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PostReviewService.class.getName(), post.getComponent().getClassName());
        // Only its presence is asserted; none of its fields are compared.
        CompanyReview review = post.getParcelableExtra("com.selvimex.core.android.review.model.Review.REVIEW_KEY");
        assertNotNull(review);
    }

    @Test
    public void shortTextShowsTheCounterAndIsNotPosted() {
        WriteReviewActivity activity = open().get();
        ((RatingBar) activity.findViewById(ResourceIds.write_review_rating_bar)).setRating(4);
        ((EditText) activity.findViewById(ResourceIds.write_review_input)).setText("Too short");
        // Lets any posted update of the character counter run before it is read.
        ShadowLooper.idleMainLooper();
        android.widget.TextView counter = activity.findViewById(ResourceIds.write_review_char_left);
        assertEquals(android.view.View.VISIBLE, counter.getVisibility());
        // Checks only that the counter text holds a digit, not which number it shows.
        assertTrue(counter.getText().toString(), counter.getText().toString().matches(".*\\d.*"));

        activity.findViewById(ResourceIds.write_review_next_btn).performClick();
        // Null means no service was started, so the short text was held back even with a rating
        // set.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
