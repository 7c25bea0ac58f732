/*
 * Checks that a review submitted from the form is posted and then shown. An access token is stored
 * in Realm, the form is filled in and sent, and the started PostReviewService is run by calling
 * onHandleIntent directly, so the post to StubServer ends before the list opens. The reviews
 * screen is then polled for up to 60 s until some text under reviewsList contains the posted text.
 */
package com.selvimex.core.android.review.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.search.ReviewsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import io.realm.Realm;
import stubserver.StubServer;

/** A finished review is posted by PostReviewService with the user's token, and the reviews screen lists it. */
@RunWith(RobolectricTestRunner.class)
public class PostReviewTest {
    /**
     * Long enough to pass the form's length check.
     */
    private static final String TEXT = "Crisp crust, fresh basil and a very friendly waiter at the door.";
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects text depth-first: a TextView yields its text plus a newline, a ViewGroup the texts
     * of its children in order, and any other view an empty string. A group holding TextViews "A"
     * and "B" gives "A\nB\n".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so views that are not groups skip the
        // loop and return an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void postedReviewIsListed() throws Exception {
        // Started inside the test, so tearDown has a server to stop only once this line has run.
        server = StubServer.start(0).routeHttp();
        AccessToken token = new AccessToken();
        token.setAccessToken("token");
        Realm realm = RealmManager.getSelvimexDbConfig();
        realm.beginTransaction();
        // Stored before the form opens, so PostReviewService has a token to send with the review.
        realm.copyToRealm(token);
        realm.commitTransaction();
        realm.close();

        Intent form = new Intent(RuntimeEnvironment.getApplication(), WriteReviewActivity.class)
                .putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY", "c001")
                .putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_NAME_KEY", "Pizzeria Napoli");
        WriteReviewActivity write = Robolectric.buildActivity(WriteReviewActivity.class, form).setup().get();
        ((EditText) write.findViewById(ResourceIds.write_review_input)).setText(TEXT);
        ((RatingBar) write.findViewById(ResourceIds.write_review_rating_bar)).setRating(5);
        write.findViewById(ResourceIds.write_review_next_btn).performClick();
        // The service intent the form started, carrying the review.
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create() sets the service up, and onHandleIntent runs on the test thread, so the post
        // has finished when it returns.
        Robolectric.buildService(PostReviewService.class, post).create().get().onHandleIntent(post);

        Intent list = new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class)
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.COMPANY_NAME", "Pizzeria Napoli")
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.SELVIMEX_ID", "c001")
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.AVG_RATING", 4f);
        // The list gets the same company id the review was posted for.
        ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class, list).setup().get();
        View shown = reviews.findViewById(ResourceIds.reviewsList);
        // The list loads asynchronously; each round sleeps 50 ms and idles the main looper, for at
        // most 1200 rounds.
        for (int i = 0; i < 1200 && !texts(shown).contains(TEXT); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The failure message includes every text shown, so a miss shows what the list did
        // contain.
        assertTrue("waited 60 s for the posted review in: " + texts(shown), texts(shown).contains(TEXT));
    }
}
