/*
 * Runs the login flow under Robolectric against a local StubServer. A click starts a browser
 * intent; the test fetches that URL itself without following redirects and hands the 302's
 * Location back to the activity as a VIEW intent. The first test waits for MapActivity's
 * loginController to log in, refreshes the token on a worker thread and logs out from the same
 * menu row. The second starts from ReviewsActivity, checks that the redirect resolves back to it,
 * and expects it to open WriteReviewActivity. Each test sets only one of the two controllers, and
 * tearDown destroys whichever one is set.
 */
package com.selvimex.core.android.review.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.selvimex.core.android.launcher.SlidingMenuListItemView;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.service.RouteSearchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.resources.ResourceIds;
import app.resources.StringIds;
import stubserver.StubServer;

/**
 * Login from the side menu: the browser's sign-in page redirects back to the map screen with a
 * code, the code is exchanged for a token, the token is refreshed, and the menu row logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private StubServer server;
    /**
     * Set only by the map test; null in the reviews test, where tearDown falls back to reviews.
     */
    private ActivityController<MapActivity> controller;
    private ActivityController<ReviewsActivity> reviews;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets any free port be used; the sign-in URLs the app opens point at this server.
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        new LookupSettings(app).setConsentDecisionMade(true);
        // signed out: tokens other tests stored stay in the in-memory Realm
        io.realm.Realm realm = com.selvimex.core.android.database.RealmManager.getSelvimexDbConfig();
        // executeTransaction commits the delete, so setUp always starts signed out.
        realm.executeTransaction(r -> r.delete(com.selvimex.core.android.login.model.AccessToken.class));
        realm.close();
        // setupService creates each service, and the instances are bound so the activities built
        // later can reach them.
        for (Class<? extends Service> type : new Class[] {LocationService.class, RouteSearchService.class}) {
            com.selvimex.core.android.testing.AppServices.bind(Robolectric.setupService(type));
        }
    }

    @After
    public void tearDown() {
        // the event bus is static: the screen leaves it, as when it closes
        (controller != null ? controller : reviews).pause().stop().destroy();
        server.stop();
    }

    /**
     * Same 60 s budget as 1200 rounds of 50 ms, but the sleep comes before the looper idle, and a
     * Callable is used so the condition may throw.
     */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("waited 60 s for " + what, condition.call());
    }

    @Test
    public void browserRedirectLogsInTokenRefreshesAndMenuLogsOut() throws Exception {
        // setup() takes the map through create, start and resume.
        controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        SlidingMenuListItemView loginItem = activity.findViewById(ResourceIds.login_item);
        loginItem.performClick();
        ShadowLooper.idleMainLooper();

        // the browser opens the sign-in page, which redirects to the app's login address with a code
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // Fetches the sign-in page at the browser intent's URL with redirects off, so the 302 and
        // its Location header can be read.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Uri redirect = Uri.parse(page.getHeaderField("Location"));
        // The custom scheme shows that the redirect goes back into the app rather than to another
        // web page.
        assertEquals("selvimexcore", redirect.getScheme());

        // Delivered without pausing the activity first; the code exchange then runs
        // asynchronously, hence the wait below.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, redirect));
        waitFor("the login", () -> activity.loginController.isLoggedIn());
        // Kept so the refreshed token can be told apart from it.
        String first = activity.loginController.getToken().getAccessToken();
        // The row's first child is its label; its text changing to the logout string shows the
        // menu reacted to the login.
        waitFor("the menu's logout row", () -> activity.getString(StringIds.logout).equals(((android.widget.TextView) loginItem.getChildAt(0)).getText().toString()));

        // The refresh runs on its own thread while get() blocks for its boolean result, which must
        // be true.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> activity.loginController.refreshToken()).get());
        // A successful refresh must replace the access token with a different value.
        assertNotEquals(first, activity.loginController.getToken().getAccessToken());

        // The same row now logs out, and its label returns to the login string.
        loginItem.performClick();
        waitFor("the menu's login row", () -> activity.getString(StringIds.login).equals(((android.widget.TextView) loginItem.getChildAt(0)).getText().toString()));
        assertFalse(activity.loginController.isLoggedIn());
    }

    /** Login from Write review on the reviews list: the redirect comes back to the list, which opens the form over itself. */
    @Test
    public void loginFromTheReviewsListComesBackToTheList() throws Exception {
        // Company name and id are passed under their full extra keys; the id comes back later on
        // the form's intent.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class)
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.COMPANY_NAME", "Pizzeria Napoli")
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.SELVIMEX_ID", "c001");
        reviews = Robolectric.buildActivity(ReviewsActivity.class, list).setup();
        ReviewsActivity activity = reviews.get();
        // With no token stored, Write review starts the browser sign-in first.
        activity.findViewById(ResourceIds.company_write_review).performClick();
        ShadowLooper.idleMainLooper();

        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(activity).getNextStartedActivity().getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        // The BROWSABLE category is added as a browser adds it, and resolveActivity checks that
        // the manifest routes this address to ReviewsActivity.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(ReviewsActivity.class.getName(), activity.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        reviews.newIntent(redirect);

        // peek keeps the intent queued for the getNextStartedActivity call below.
        waitFor("the review form", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteReviewActivity.class.getName(), form.getComponent().getClassName());
        // The company id reaches the form from the list's own extras.
        assertEquals("c001", form.getStringExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY"));
        // The list stays open under the form rather than closing.
        assertFalse(activity.isFinishing());
    }
}
