/*
 * Robolectric tests of the map screen's side menu, run against a local stub server. setUp removes
 * any stored access tokens so the menu is built signed out, binds the location and route search
 * services, builds the activity, taps the first launcher button and lets the drawer finish sliding
 * open. The tests then tap menu rows and check the setting each one flips, the intent each one
 * starts or the fragment each one adds. Others check that the menu's view can be rebuilt, that a
 * stored feedback answer keeps the prompt hidden, and that the drawer stays shut while a company
 * page opens.
 */
package com.selvimex.core.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.ViewGroup;

import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.widget.SubcategoryDrawerLayout;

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

/** The map screen's menu button opens the side menu; its rows switch settings, open pages and links. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private StubServer server;
    private MapActivity activity;
    private org.robolectric.android.controller.ActivityController<MapActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, after the activity is destroyed.
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        new LookupSettings(app).setConsentDecisionMade(true);
        // signed out: tokens other tests stored stay in the in-memory Realm
        io.realm.Realm realm = com.selvimex.core.android.database.RealmManager.getSelvimexDbConfig();
        // Removes every stored access token in one transaction before the activity is built, so
        // the menu starts signed out; the login row test depends on this.
        realm.executeTransaction(r -> r.delete(com.selvimex.core.android.login.model.AccessToken.class));
        realm.close();
        // The two services are set up by Robolectric and bound before the activity is built, which
        // expects them to be there.
        for (Class<? extends Service> type : new Class[] {LocationService.class, RouteSearchService.class}) {
            com.selvimex.core.android.testing.AppServices.bind(Robolectric.setupService(type));
        }
        activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) activity.findViewById(ResourceIds.launcher_container)).getChildAt(0).performClick();
        // the drawer slides open as frames are drawn: let its scroller run out
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // computeScroll is called by hand, after the looper clock has moved a second ahead, so the
        // drawer takes its final position.
        activity.findViewById(ResourceIds.slidingmenu).computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // the event bus is static: the screen leaves it, as when it closes
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Idling after the click lets posted work finish, so the next assertion sees its result.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuRowsSwitchSettingsAndOpenLinks() {
        // setUp left the drawer open; the rows below are tapped inside it.
        assertTrue(((SubcategoryDrawerLayout) activity.findViewById(ResourceIds.slidingmenu)).isSideDrawerOpen());
        MapPreferences map = new MapPreferences(activity);
        // The value is read before and after the tap, so the check holds whichever value the
        // setting starts with.
        boolean autoSearch = map.isMapAutoSearchEnabled();
        click(ResourceIds.autosearch_item);
        assertNotEquals(autoSearch, map.isMapAutoSearchEnabled());

        LookupSettings tracking = new LookupSettings(activity);
        boolean allowed = tracking.isAdmobFirebaseAccepted();
        click(ResourceIds.privacy_policy_allow_tracking_item);
        assertNotEquals(allowed, tracking.isAdmobFirebaseAccepted());

        click(ResourceIds.privacy_policy_item);
        // getNextStartedActivity returns and removes the next started intent, so the following
        // call sees the terms link and not the privacy one.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/page/privacy"));
        click(ResourceIds.terms_of_use_item);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/page/terms"));

        ViewGroup panel = activity.findViewById(ResourceIds.map_layer_selection);
        // The layer buttons are the panel's last child; tapping index 2 must select map type 1.
        ViewGroup layers = (ViewGroup) panel.getChildAt(panel.getChildCount() - 1);
        layers.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, map.getSelectedMapType());
    }

    @Test
    public void theMenuFragmentsRecreatedViewShowsTheMenuRows() {
        androidx.fragment.app.FragmentManager fragments = activity.getSupportFragmentManager();
        androidx.fragment.app.Fragment menu = fragments.findFragmentByTag("SLIDING_MENU_FRAGMENT");
        // detach and attach again: the same fragment builds a new view
        fragments.beginTransaction().detach(menu).commitNow();
        fragments.beginTransaction().attach(menu).commitNow();
        ShadowLooper.idleMainLooper();
        assertNotNull("the menu rows in the new view", menu.getView().findViewById(ResourceIds.login_item));
        // isShown requires the row and every ancestor up to the window to be visible.
        assertTrue(menu.getView().findViewById(ResourceIds.login_item).isShown());
    }

    @Test
    public void aFeedbackPromptAnsweredOnAnEarlierStartStaysHidden() {
        // The first activity is destroyed before the answer is written, so the new one reads the
        // answer as it starts.
        controller.pause().stop().destroy();
        // the feedback library keeps the answer: the prompt is no longer due
        RuntimeEnvironment.getApplication().getSharedPreferences("amplify", 0).edit().putBoolean("answered", true).commit();
        // The fields are replaced so that tearDown destroys this second activity.
        activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.GONE, activity.findViewById(ResourceIds.prompt_view).getVisibility());
    }

    /** The drawer slides as frames are drawn: its scroller runs out. */
    private boolean drawerOpenOnceSettled() {
        SubcategoryDrawerLayout drawer = activity.findViewById(ResourceIds.slidingmenu);
        // Moves the clock a second so the drawer's slide can run out before its state is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        return drawer.isSideDrawerOpen();
    }

    @Test
    public void theMenuButtonClosesAndOpensTheDrawerAndAPageOpensWithItShut() {
        // The menu button is the launcher container's first child; setUp already opened the
        // drawer, so this first click closes it.
        android.view.View menuButton = ((ViewGroup) activity.findViewById(ResourceIds.launcher_container)).getChildAt(0);
        menuButton.performClick();
        assertFalse(drawerOpenOnceSettled());
        // a picked company suggestion opens its page, which resumes with the drawer shut
        com.selvimex.core.android.search.suggest.data.item.SuggestItem item = new com.selvimex.core.android.search.suggest.data.item.SuggestItem();
        item.setText("Pizzeria Napoli");
        item.setSearchText("Pizzeria Napoli");
        item.setSuggestionId("c001");
        item.setType("yp");
        ((com.selvimex.core.android.search.home.SearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android.content.BroadcastReceiver.SearchFragment")).onSuggestionPicked(item);
        assertFalse(drawerOpenOnceSettled());
        // The company page was added while the drawer stayed shut.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT"));
        // The menu button must still open the drawer over the company page.
        menuButton.performClick();
        assertTrue(drawerOpenOnceSettled());
    }

    @Test
    public void menuRowsOpenHistoryTipsLoginAndAppInfo() {
        click(ResourceIds.search_history_item);
        // The history row adds its fragment under this tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("HISTORY_FRAGMENT"));

        click(ResourceIds.propositions_item);
        // The tips row leaves the app with an intent whose data contains "propositions".
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("propositions"));

        click(ResourceIds.login_item);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // Signed out by setUp, the login row opens the sign-in page in a browser.
        assertTrue(browser.getDataString(), browser.getDataString().contains("/auth/authorize"));

        click(ResourceIds.app_info_item);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("APP_INFO_FRAGMENT"));
        // The header shows the app info title while that page is open.
        assertEquals(activity.getString(app.resources.StringIds.app_info),
                ((android.widget.TextView) activity.findViewById(ResourceIds.launcher_header_text)).getText().toString());
    }
}
