/*
 * Checks the search history screen reached from MapActivity's side menu. setUp routes HTTP through
 * a local StubServer, grants fine location, sets a device location and binds the location and
 * route services. It builds the activity, drives the map view's surface callbacks by hand and
 * waits until the activity has a last location. Searches are made by typing into the search field
 * and firing the IME search action. historyRows polls until the list shows the expected count, and
 * tapHistoryRow drains started service intents to find the search that a row launches.
 */
package com.selvimex.core.android.launcher.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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

/** A term searched in the map screen's field is saved; menu -> history lists it, and the trash button clears it. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private StubServer server;
    private MapActivity activity;
    private org.robolectric.android.controller.ActivityController<MapActivity> map;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        new LookupSettings(app).setConsentDecisionMade(true);
        // the device knows where it is: typing asks for suggestions near it
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Set before the services are bound and the activity built, ahead of the wait for
        // getLastLocation at the end of setUp.
        com.selvimex.core.android.testing.AppServices.deviceLocation();
        for (Class<? extends Service> type : new Class[] {LocationService.class, RouteSearchService.class}) {
            com.selvimex.core.android.testing.AppServices.bind(Robolectric.setupService(type));
        }
        map = Robolectric.buildActivity(MapActivity.class).setup();
        activity = map.get();
        ShadowLooper.idleMainLooper();
        com.selvimex.core.android.map.myvr.MyvrMapView view = ((com.selvimex.core.android.map.MapFragment) activity.getSupportFragmentManager()
                .findFragmentById(ResourceIds.map_fragment_container)).getMapView();
        // The map view's surface callbacks are called by hand with null arguments and the view's
        // own width and height.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        // Polls up to 1200 times at 50 ms, about 60 s, advancing the looper clock 100 ms each
        // round so delayed location work comes due.
        for (int i = 0; i < 1200 && activity.getLastLocation() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertNotNull("waited 60 s for the map's location", activity.getLastLocation());
    }

    @After
    public void tearDown() {
        map.pause().stop().destroy();
        server.stop();
    }

    /** The history list's rows once its loader has delivered; -1 while it has not. */
    private int historyRows(int expected) throws InterruptedException {
        // Returns as soon as the count equals expected. After 60 s it returns the last count seen,
        // or -1 if the list or its adapter never appeared, so the caller's assertEquals reports
        // the real value.
        ListView list = null;
        for (int i = 0; i < 1200 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() != expected); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // The list is looked up again each round, because it may only be in the activity after
            // a looper pass has added the history fragment.
            list = activity.findViewById(ResourceIds.item_list);
        }
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private void searchInField(String term) {
        EditText field = activity.findViewById(ResourceIds.search_fragment_search_text_box);
        field.setText(term);
        // IME_ACTION_SEARCH submits the typed term the way the keyboard's search key does.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the history from the menu, taps the row and gives the phrase of the search the app starts. */
    private String tapHistoryRow(int row) throws InterruptedException {
        activity.findViewById(ResourceIds.search_history_item).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly two rows are required, so this helper fits only a test that has made two
        // distinct searches first.
        assertEquals("the history's rows", 2, historyRows(2));
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The empty loop body pops every service intent started so far, so the scan after the tap
        // sees only intents that the tap starts.
        while (app.getNextStartedService() != null) { // the searches typed before
        }
        ListView list = activity.findViewById(ResourceIds.item_list);
        // A ListView places header views before the data rows, so the header count is added to the
        // row index to get the position performItemClick needs.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        // Returns the phrase of the first PersistingXISearchService intent started by the tap, or
        // null if the tap started none.
        for (android.content.Intent started; (started = app.getNextStartedService()) != null; ) {
            if (com.selvimex.core.android.search.service.PersistingXISearchService.class.getName().equals(started.getComponent().getClassName())) {
                return com.selvimex.core.android.search.service.SearchIntents.getSearchPhrase(started);
            }
        }
        return null;
    }

    @Test
    public void aHistoryRowSearchesItsOwnTerm() throws Exception {
        searchInField("pizza");
        searchInField("café");
        // Row 0 must be the later search, so the list is newest first. The second call still
        // expects 2 rows after the first tap's search of "café", so that search leaves the count
        // at two.
        assertEquals("café", tapHistoryRow(0)); // the latest search is the top row
        assertEquals("pizza", tapHistoryRow(1));
    }

    @Test
    public void searchedTermIsListedInHistoryAndCleared() throws Exception {
        EditText field = activity.findViewById(ResourceIds.search_fragment_search_text_box);
        field.setText("pizza");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();

        ((ViewGroup) activity.findViewById(ResourceIds.launcher_container)).getChildAt(0).performClick();
        // Advances 1 s after the menu button tap so the drawer has slid open before its history
        // row is clicked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        activity.findViewById(ResourceIds.search_history_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("the history's rows", 1, historyRows(1));
        ListView list = activity.findViewById(ResourceIds.item_list);
        // The first data row sits after the list's headers, which is why getHeaderViewsCount
        // serves as its child index.
        assertEquals("pizza", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(ResourceIds.history_item_name)).getText().toString());

        // The top panel's right button opens a dialog found under ClearCallLogDialog's class name
        // as its tag. Its accept button must empty the history list.
        activity.findViewById(ResourceIds.top_panel_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.calllog.dialog.ClearCallLogDialog");
        dialog.getDialog().findViewById(ResourceIds.clear_dialog_accept).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("the history's rows", 0, historyRows(0));
    }
}
