/*
 * Stores an access token in the app's Realm database, then opens ReviewsActivity with a company's
 * name, id and average rating as extras and clicks its write-review button. The intent started by
 * the click must target WriteReviewActivity and carry the same id and name under that activity's
 * keys.
 */
package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.database.RealmManager;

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

/** The reviews screen's write button opens the review form for the listed company when signed in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void writeReviewOpensFormForTheListedCompany() throws Exception {
        // Started inside the test; tearDown stops it.
        server = StubServer.start(0).routeHttp();
        AccessToken token = new AccessToken();
        token.setAccessToken("token");
        // Realm writes need a transaction: begin, copy the token, commit, and then close the
        // instance the manager returned.
        Realm realm = RealmManager.getSelvimexDbConfig();
        realm.beginTransaction();
        realm.copyToRealm(token);
        realm.commitTransaction();
        realm.close();

        // The average rating goes in as a float extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class)
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.COMPANY_NAME", "Pizzeria Napoli")
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.SELVIMEX_ID", "c001")
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.AVG_RATING", 4f);
        ReviewsActivity activity = Robolectric.buildActivity(ReviewsActivity.class, intent).setup().get();
        // Runs the work posted during the activity's setup before the button is clicked.
        ShadowLooper.idleMainLooper();

        activity.findViewById(ResourceIds.company_write_review).performClick();
        // The form is the next activity Robolectric recorded as started.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteReviewActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("c001", form.getStringExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY"));
        assertEquals("Pizzeria Napoli", form.getStringExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_NAME_KEY"));
    }
}
