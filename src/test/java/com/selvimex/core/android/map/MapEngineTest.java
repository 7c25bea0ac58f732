/*
 * Drives MapActivity under Robolectric with its map view's surface created, then reads the camera
 * the engine reports through getCameraPositionChangeOptions after a drag, the my-location button,
 * a company page and taps on search-result pins. setUp sets consent, location permission, a device
 * location and service bindings before it builds the activity, and then runs the surface callbacks
 * itself. Gestures go through touch, which keeps one down time per gesture in the down field. tap
 * turns a geographic point into screen pixels by asking the engine. The sheet and the list are
 * found by fragment tag, and texts walks their views to read what they show.
 */
package com.selvimex.core.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.generic.TilePoint;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.commands.GeographicCoordinateBuilder;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.poi.CompanyPoiFragment;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.testing.AppServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.resources.ResourceIds;
import stubserver.StubServer;

/**
 * The map engine (its stand-in in stubs/native) and the app's map code together: the engine keeps
 * the camera the app sets, reports it back after each change, and reports a tap on a pin the app
 * gave it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapEngineTest {
    /** Where AppServices.deviceLocation puts the device. */
    private static final double LATITUDE = 59.3326;
    private static final double LONGITUDE = 18.0649;

    private StubServer server;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MapActivity> map;
    private MyvrMapView mapView;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // Consent and permission are set before setup() runs the activity's lifecycle, so they are
        // in place when the activity starts.
        new LookupSettings(app).setConsentDecisionMade(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppServices.deviceLocation();
        AppServices.bindAll();
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // what those steps posted to the main looper.
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        mapView = ((MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView();
        // the device's GL thread: the surface is created and sized
        mapView.onSurfaceCreated(null, null);
        // Sizing with the view's own width and height makes the engine's viewport match the view,
        // which the zoom-15 box check in the first test depends on.
        mapView.onSurfaceChanged(null, mapView.getWidth(), mapView.getHeight());
        // Runs the map commands that the surface callbacks let out of the queue.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // off the app's event bus, which outlives the test
        map.pause().stop().destroy();
        server.stop();
    }

    /** A finger drags the map away; the my-location button brings the camera back to the fix, and the engine reports where it is and what it shows. */
    @Test
    public void theEngineReportsTheCameraThatTheMyLocationButtonMoves() throws Exception {
        // The drag moves the finger 20 pixels left and 20 pixels up at each step, from (160, 200)
        // to (60, 100), with events 20 ms apart. Moving the content left brings points to the east
        // into view, so the camera's longitude rises.
        touch(MotionEvent.ACTION_DOWN, 160, 200, 0);
        for (int step = 1; step <= 5; step++) {
            touch(MotionEvent.ACTION_MOVE, 160 - 20 * step, 200 - 20 * step, 20 * step);
        }
        touch(MotionEvent.ACTION_UP, 60, 100, 120);
        ShadowLooper.idleMainLooper();
        CameraPositionChangeOptions camera = mapView.getCameraPositionChangeOptions();
        assertTrue("the drag moved the camera east", camera.getLongitude() > LONGITUDE + 0.001);

        map.get().findViewById(ResourceIds.button_current_location).performClick();
        ShadowLooper.idleMainLooper();
        camera = mapView.getCameraPositionChangeOptions();
        assertEquals(LATITUDE, camera.getLatitude(), 1e-6);
        assertEquals(LONGITUDE, camera.getLongitude(), 1e-6);
        // Zoom 15 is the same level the tile count 256 << 15 in the next assertion uses.
        assertEquals(15, camera.getZ(), 1e-6);
        // the box the app reads is the window's: 256-pixel tiles at zoom 15
        assertEquals(mapView.getWidth() * 360.0 / (256 << 15), camera.getAabbMaxLongitude() - camera.getAabbMinLongitude(), 1e-6);
        assertTrue(camera.getAabbMinLatitude() < LATITUDE && LATITUDE < camera.getAabbMaxLatitude());
    }

    /** A company page leaves the camera at the company (Pizzeria Napoli, 3.5 km from the device), at street level. */
    @Test
    public void aCompanyPageLeavesTheCameraAtTheCompany() throws Exception {
        // opened with its place, as a company's pin opens it
        Location place = new Location("");
        place.setLatitude(59.31767);
        place.setLongitude(18.01112);
        CompanyDetailFragment.showCompanyDetail(map.get(), ResourceIds.result_data_container, ResourceIds.result_fragment_container,
                "c001", "pizza", "", -1L, place, "PoiGroupCompany");
        // Polls until the camera is within 0.01 degrees of the company, about 1.1 km in latitude,
        // so the earlier camera at the device does not pass.
        AppServices.waitFor(() -> Math.abs(mapView.getCameraPositionChangeOptions().getLatitude() - 59.31767) < 0.01
                && Math.abs(mapView.getCameraPositionChangeOptions().getLongitude() - 18.01112) < 0.01);
        CameraPositionChangeOptions camera = mapView.getCameraPositionChangeOptions();
        assertEquals("the camera at the company", 59.31767, camera.getLatitude(), 0.01);
        assertEquals(18.01112, camera.getLongitude(), 0.01);
        assertEquals(15, camera.getZ(), 1e-6);
    }

    /** After a pizza search, a tap on Bella Pizza's pin opens its sheet; after back, a tap on Pizzeria Solsidan's opens its sheet. */
    @Test
    public void tapsOnTwoCompaniesPinsEachOpenTheirSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The search starts from the event bus. Under Robolectric a started service is only
        // recorded, so the loop takes the started intents in order and skips the others until it
        // reaches the search service's intent.
        CoreApplication.getEventBus().post(new SearchQuery("pizza"));
        Intent started;
        do {
            AppServices.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            started = shadowOf(app).getNextStartedService();
            assertNotNull("no search service started", started);
        } while (!PersistingXISearchService.class.getName().equals(started.getComponent().getClassName()));
        // Creates the service and runs its start command by hand with the intent caught above,
        // using start id 1.
        Robolectric.buildService(PersistingXISearchService.class, started).create().startCommand(0, 1);
        // the results list shows (the search's start already moved the camera for the collapsed panel): its pins go to the engine and the camera shows them all
        AppServices.waitFor(() -> resultsList() != null && resultsList().isResumed());
        assertTrue("no result list", resultsList() != null && resultsList().isResumed());
        // Lets the pins reach the engine before tap asks it for their screen position.
        ShadowLooper.idleMainLooper();
        tap(59.33914, 18.07162);
        AppServices.waitFor(() -> texts(poiSheet()).contains("Bella Pizza"));
        assertTrue("no company sheet for the tapped pin", poiSheet() instanceof CompanyPoiFragment);
        assertTrue(texts(poiSheet()).toString(), texts(poiSheet()).contains("Bella Pizza"));
        // The card's position is polled on its own because its layout can finish after its text
        // shows.
        AppServices.waitFor(this::cardAboveList);
        assertTrue("the sheet's card above the list's panel", cardAboveList());

        map.get().onBackPressed();
        AppServices.waitFor(() -> poiSheet() == null);
        assertTrue("the sheet stays after back", poiSheet() == null);
        // The second pin is tapped only once the first sheet is gone, so the sheet found by tag
        // afterwards is the new one.
        tap(59.3051, 18.00649);
        AppServices.waitFor(() -> texts(poiSheet()).contains("Pizzeria Solsidan"));
        assertTrue(texts(poiSheet()).toString(), texts(poiSheet()).contains("Pizzeria Solsidan"));
    }

    /** A finger taps the pin at this point, where the engine tells it is on the screen (y from the bottom). */
    private void tap(double latitude, double longitude) {
        // The engine maps the point to screen pixels with y measured from the bottom; the test
        // fails at once if it gives no position.
        TilePoint pin = new GeographicCoordinateBuilder().getPositionFromScreenCoordinates(mapView, 0, latitude, longitude);
        assertNotNull(pin);
        // Flips y to the view's top-left origin: in a view 480 pixels tall, a pin at y 100 from
        // the bottom is touched at y 380. The up event comes 50 ms after the down at the same
        // spot.
        touch(MotionEvent.ACTION_DOWN, (float) pin.x, mapView.getHeight() - (float) pin.y, 0);
        touch(MotionEvent.ACTION_UP, (float) pin.x, mapView.getHeight() - (float) pin.y, 50);
        // the tap is a single tap once no second one follows
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /**
     * Down time of the current gesture. It is set on ACTION_DOWN and reused by every later event
     * until the next down, because all events of one gesture share the same down time.
     */
    private long down;

    private void touch(int action, float x, float y, long after) {
        if (action == MotionEvent.ACTION_DOWN) {
            down = SystemClock.uptimeMillis();
        }
        // after is the event time as an offset from down; meta state is 0.
        MotionEvent event = MotionEvent.obtain(down, down + after, action, x, y, 0);
        mapView.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /** The sheet's card ends above the top of the list's panel, so it covers no part of the list. */
    private boolean cardAboveList() {
        View card = poiSheet() == null || poiSheet().getView() == null ? null : poiSheet().getView().findViewById(ResourceIds.poi_detail_card);
        // A card of height 0 has not been laid out yet. Returning false keeps waitFor polling
        // instead of comparing the position of a view that has not been measured.
        if (card == null || card.getHeight() == 0) {
            return false;
        }
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        // at[1] is the card's top edge in screen pixels; the array is then reused for the list
        // container's top.
        int cardBottom = at[1] + card.getHeight();
        map.get().findViewById(ResourceIds.result_data_container).getLocationOnScreen(at);
        // A card whose bottom edge touches the list's top still counts as above it.
        return cardBottom <= at[1];
    }

    /**
     * Null while the list fragment is not added.
     */
    private Fragment resultsList() {
        return map.get().getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
    }

    private Fragment poiSheet() {
        return map.get().getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
    }

    /**
     * Returns an empty list when the fragment or its view is missing, so the waits can call
     * contains before the sheet exists.
     */
    private static List<String> texts(Fragment fragment) {
        List<String> texts = new ArrayList<>();
        if (fragment != null && fragment.getView() != null) {
            texts(fragment.getView(), texts);
        }
        return texts;
    }

    /**
     * Walks the tree depth first, parent before children, and collects the text of every TextView,
     * including subclasses such as buttons.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
