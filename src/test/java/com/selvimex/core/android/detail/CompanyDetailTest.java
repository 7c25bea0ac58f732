/*
 * Drives the full company detail page inside MapActivity against a StubServer started fresh for
 * each test. Each test builds the activity through the shared controller field, opens a page with
 * CompanyDetailFragment.showCompanyDetail, and then polls the main looper until the asynchronous
 * data is bound. It then checks the shown texts, the intents the buttons start, the order of
 * lifecycle and background steps, and layout geometry. tearDown relies on every test having
 * assigned controller, and the static texts helper is reused by the other detail tests in this
 * package.
 */
package com.selvimex.core.android.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.search.service.RouteSearchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import stubserver.StubServer;

/** The company detail page shows the company from the search backend (name, address, phone, website); share, save contact and call. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailTest {
    private StubServer server;
    /**
     * Assigned inside each test rather than in setUp, and closed in tearDown, so every test must
     * build its activity through this field.
     */
    private org.robolectric.android.controller.ActivityController<MapActivity> controller;
    /**
     * Typed into the review form and then searched for in the page text; it must be distinctive
     * enough to appear only because the sent review was bound.
     */
    private static final String REVIEW = "Thin crust, fresh basil and a friendly welcome at the counter.";

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub pick a free port, and it is started before any activity is built so
        // the page's first backend requests can be answered.
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // Recorded in the stored settings before the activity exists, so each test starts with the
        // consent decision already made.
        new LookupSettings(app).setConsentDecisionMade(true);
        com.selvimex.core.android.testing.AppServices.bindAll();
        // again: a service that binds another one when created (the settings session) finds it bound now
        com.selvimex.core.android.testing.AppServices.bindAll();
    }

    @After
    public void tearDown() {
        // the page is left while this test's receivers are still registered
        controller.pause().stop().destroy();
        // Delivers messages posted during destroy while the stub server is still running.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /**
     * Collects the text of every visible TextView under a view, depth first, each followed by a
     * newline; for example, visible "A", hidden "B", visible "C" gives "A\nC\n". A hidden TextView
     * contributes nothing, but a ViewGroup is walked whatever its own visibility, and any other
     * view gives "".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is not a group ends the
        // loop at once instead of being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void showsTheCompany() throws Exception {
        // setup() takes the activity through create, start and resume; idling afterwards drains
        // what startup posted before the page is opened.
        MapActivity activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        // The same argument list is used by every test here; only the company id and the term
        // change between tests.
        CompanyDetailFragment.showCompanyDetail(activity, ResourceIds.result_data_container, ResourceIds.result_fragment_container,
                "c001", "pizza", "", -1L, null, "PoiGroupCompany");
        ShadowLooper.idleMainLooper();
        // Polls for up to 1200 × 50 ms = 60 s, idling the main looper each round so results handed
        // over from background threads are delivered. It stops as soon as the name is non-empty; a
        // timeout surfaces as the name assertion below.
        for (int i = 0; i < 1200 && ((TextView) activity.findViewById(ResourceIds.company_name)).getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One string for the whole detail container serves both as the text to search and as the
        // failure message.
        String page = texts(activity.findViewById(ResourceIds.detail_fragment_container));
        assertEquals("the company's name on its page", "Pizzeria Napoli", ((TextView) activity.findViewById(ResourceIds.company_name)).getText().toString());
        assertTrue(page, page.contains("Kungsvägen 53") && page.contains("11120 Centrum"));
        assertTrue(page, page.contains("08-648 22 56") && page.contains("pizzerianapoli.example"));
        // today's opening state from its hours
        assertTrue(page, page.contains("Open until ") || page.contains("Opens") || page.contains("Open all day"));
        // its rating from the server: average and count in the ratings block
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.ratings_block).getVisibility());

        View shareButton = activity.findViewById(ResourceIds.infopage_share_details_btn);
        // The click listener is attached later than the name is bound, so there is a second wait
        // with the same 60 s budget.
        for (int i = 0; i < 1200 && !shareButton.hasOnClickListeners(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("waited 60 s for the share button", shareButton.hasOnClickListeners());
        shareButton.performClick();
        // The started activity is a chooser, and the share intent itself is carried in its
        // EXTRA_INTENT, which is where the subject is read from.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT).contains("Pizzeria Napoli"));
        activity.findViewById(ResourceIds.infopage_save_to_contacts_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Save to contacts is started from the application rather than the activity, so it is read
        // from the application's shadow.
        Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Pizzeria Napoli", save.getStringExtra("name"));
        // The saved phone number is in international form, unlike the local form shown on the
        // page.
        assertEquals("+46 8 648 22 56", save.getStringExtra("phone"));
        // the phone's label stands under its number, not over it
        View phone = activity.findViewById(ResourceIds.mainPhone);
        // A label top at or below the main text's bottom means the two do not overlap and the
        // label comes second.
        assertTrue("the label under the number", phone.findViewById(ResourceIds.item_label).getTop() >= phone.findViewById(ResourceIds.item_main_text).getBottom());
        activity.findViewById(ResourceIds.mainPhone).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** A company with an event shows it in the page's events gallery, with the gallery's indicator. */
    @Test
    public void showsTheCompanysEvents() throws Exception {
        MapActivity activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        CompanyDetailFragment.showCompanyDetail(activity, ResourceIds.result_data_container, ResourceIds.result_fragment_container,
                "c022", "grocery", "", -1L, null, "PoiGroupCompany");
        // Looked up again on every call, because the gallery view may only exist once the events
        // have arrived.
        java.util.function.Supplier<View> gallery = () -> activity.findViewById(ResourceIds.events_gallery_container);
        com.selvimex.core.android.testing.AppServices.waitFor(() -> gallery.get() != null && gallery.get().isShown());
        assertTrue("waited 60 s for the events gallery", gallery.get() != null && gallery.get().isShown());
        assertTrue(texts(gallery.get()), texts(gallery.get()).contains("Flea market"));
        ViewGroup indicator = activity.findViewById(ResourceIds.events_gallery_indicator);
        // The indicator passes only if one of its direct children is a SpringView from the spring
        // indicator library.
        boolean spring = false;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            spring |= indicator.getChildAt(i) instanceof github.chenupt.springindicator.SpringView;
        }
        assertTrue("the gallery's indicator shows its spring", spring);
    }

    /** A page opened while the map's cleanup, started as the map resumed, ends between the page's request and its commit keeps its stored company. */
    @Test
    public void aPageOpenedAsTheMapResumesKeepsItsCompany() throws Exception {
        // the cleanup's steps run in the background only when this test runs them
        org.robolectric.android.util.concurrent.PausedExecutorService background = new org.robolectric.android.util.concurrent.PausedExecutorService();
        // With AsyncTask work sent to the paused executor, each background step waits until runAll
        // is called, so the test decides exactly where the cleanup stands.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(background);
        MapActivity activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        // The null check matters because after back the page's views are gone until it is opened
        // again.
        java.util.function.BooleanSupplier named = () -> activity.findViewById(ResourceIds.company_name) != null
                && ((TextView) activity.findViewById(ResourceIds.company_name)).getText().length() > 0;
        // the company is stored once its page showed it, and kept there after back
        CompanyDetailFragment.showCompanyDetail(activity, ResourceIds.result_data_container, ResourceIds.result_fragment_container,
                "c001", "pizza", "", -1L, null, "PoiGroupCompany");
        com.selvimex.core.android.testing.AppServices.waitFor(named);
        assertTrue("no company page", named.getAsBoolean());
        // Leaving the page resumes the map, and that resume is what starts the cleanup.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // the cleanup that the resume started: its first two steps, then the third one's work, whose end (the last step) waits in the main thread's queue
        for (int i = 0; i < 2; i++) {
            // Each round runs the queued background work, then idles so that its main-thread
            // result is delivered and queues the next step.
            background.runAll();
            ShadowLooper.idleMainLooper();
        }
        // This time the looper is not idled, so the end of the third step is still pending when
        // the page is requested again below.
        background.runAll();
        CompanyDetailFragment.showCompanyDetail(activity, ResourceIds.result_data_container, ResourceIds.result_fragment_container,
                "c001", "pizza", "", -1L, null, "PoiGroupCompany");
        com.selvimex.core.android.testing.AppServices.waitFor(named);
        assertTrue("no company page opened again", named.getAsBoolean());
        assertEquals("Pizzeria Napoli", ((TextView) activity.findViewById(ResourceIds.company_name)).getText().toString());
    }

    /** Write review on a company that has no reviews yet: the button shows, and the login it asks for comes back to the form. */
    @Test
    public void writeReviewWithoutReviewsLogsInAndOpensTheForm() throws Exception {
        // Deleting every stored AccessToken logs the user out, so Write review has to go through
        // the login first.
        io.realm.Realm realm = com.selvimex.core.android.database.RealmManager.getSelvimexDbConfig();
        realm.executeTransaction(r -> r.delete(com.selvimex.core.android.login.model.AccessToken.class));
        // Closing releases this Realm instance before the activity opens its own.
        realm.close();
        MapActivity activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        CompanyDetailFragment.showCompanyDetail(activity, ResourceIds.result_data_container, ResourceIds.result_fragment_container,
                "c002", "pizza", "", -1L, null, "PoiGroupCompany");
        ShadowLooper.idleMainLooper();
        View write = activity.findViewById(ResourceIds.company_write_review);
        com.selvimex.core.android.testing.AppServices.waitFor(write::isShown);
        assertTrue("no Write review button", write.isShown());

        write.performClick();
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // The login page is fetched from the stub without following redirects, so its Location
        // header gives the link the login sends back to the app.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(browser.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        Intent redirect = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the manifest routes that link to MapActivity, as it would be when a browser
        // opens it.
        assertEquals(MapActivity.class.getName(), activity.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        // Delivers the return link to the running activity the way a browser would hand it back.
        controller.newIntent(redirect);

        com.selvimex.core.android.testing.AppServices.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertTrue("no review form opened after the login", form != null);
        assertEquals("com.selvimex.core.android.review.activity.WriteReviewActivity", form.getComponent().getClassName());
        assertEquals("c002", form.getStringExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY"));

        // the form over the stopped page: a review sent there shows on the page when it is back
        controller.pause().stop();
        org.robolectric.android.controller.ActivityController<?> formScreen = Robolectric.buildActivity(
                com.selvimex.core.android.review.activity.WriteReviewActivity.class, form).setup();
        ((android.widget.RatingBar) formScreen.get().findViewById(ResourceIds.write_review_rating_bar)).setRating(4);
        ((android.widget.EditText) formScreen.get().findViewById(ResourceIds.write_review_input)).setText(REVIEW);
        // The next button sends the rating and text set just above.
        formScreen.get().findViewById(ResourceIds.write_review_next_btn).performClick();
        formScreen.pause().stop().destroy();
        // Bringing the page back to the front is what must make the sent review appear in its
        // text.
        controller.restart().resume();
        View shown = activity.findViewById(ResourceIds.detail_fragment_container);
        com.selvimex.core.android.testing.AppServices.waitFor(() -> texts(shown).contains(REVIEW));
        assertTrue(texts(shown), texts(shown).contains(REVIEW));
    }

    /** The page back on screen, its company bound, rests its panel at the height of its detail block. */
    @Test
    public void thePanelTakesTheHeightOfTheDetailBlock() throws Exception {
        MapActivity activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        CompanyDetailFragment.showCompanyDetail(activity, ResourceIds.result_data_container, ResourceIds.result_fragment_container,
                "c001", "pizza", "", -1L, null, "PoiGroupCompany");
        com.selvimex.core.android.testing.AppServices.waitFor(() -> activity.findViewById(ResourceIds.company_name) != null
                && ((TextView) activity.findViewById(ResourceIds.company_name)).getText().length() > 0);
        // Cycles the page off screen and back, so the panel height is taken on return with the
        // company already bound.
        controller.pause().stop().restart().resume();
        View layout = activity.findViewById(ResourceIds.sliding_layout);
        View panel = activity.findViewById(ResourceIds.result_data_container);
        View block = activity.findViewById(ResourceIds.detailBlock);
        // The layout height minus the panel's top is how much of the panel stands above the
        // screen's bottom.
        com.selvimex.core.android.testing.AppServices.waitFor(() -> layout.getHeight() - panel.getTop() == block.getHeight());
        assertEquals("the panel's height above the screen's bottom", block.getHeight(), layout.getHeight() - panel.getTop());
    }
}
