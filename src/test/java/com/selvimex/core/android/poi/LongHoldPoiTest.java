/*
 * Drives MapActivity under Robolectric against a StubServer. Each test builds the activity and
 * feeds it touches, engine callbacks, broadcasts or service runs by hand, then polls until the
 * app's background work shows a result. longPress sends a down and an up 1.5 s apart through the
 * decor view and waits for the fragment tagged LONG_HOLD_POI_FRAGMENT. settle is the shared pump:
 * 2 s of real sleep interleaved with main-looper time. Robolectric does not run the services the
 * app starts, so tests take them from the shadow application's started-service queue and create or
 * bind them themselves. Every test assigns the map field, which tearDown then shuts down.
 */
package com.selvimex.core.android.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.j256.ormlite.dao.Dao;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.map.streetview.StreetViewActivity;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.search.service.StreetViewLookupService;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.testing.AppServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.resources.ResourceIds;
import stubserver.StubServer;

/**
 * A long press on the map: MapTouchHandler reports it, the point under the finger is asked of the
 * engine (the native stand-in answers it from its camera), and LongHoldPoiFragment opens; for a point in
 * the city the sheet shows the address that the server's reverse geocoding gives, and its street view.
 */
@RunWith(RobolectricTestRunner.class)
public class LongHoldPoiTest {
    /**
     * One server per test: started before any app service is bound and stopped last in tearDown.
     */
    private StubServer server;
    /**
     * Assigned inside each test as it builds MapActivity, not in setUp; tearDown depends on every
     * test having set it.
     */
    private ActivityController<MapActivity> map;

    @Before
    public void setUp() throws Exception {
        // Started before anything binds or opens the map, so the app's first requests already find
        // it.
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        // Stored before the activity exists, so MapActivity starts with the consent decision
        // already recorded.
        new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
        AppServices.bindAll();
        // the settings session again, now that the communication service it binds to is there
        Intent emma = new Intent(RuntimeEnvironment.getApplication(), EmmaSessionService.class);
        // Registers the binder returned by this service's onBind as the answer to any bindService
        // for the EmmaSessionService component, so the app's bind receives this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(emma, emma.getComponent(),
                Robolectric.setupService(EmmaSessionService.class).onBind(emma));
    }

    @After
    public void tearDown() {
        // off the app's event bus, which outlives the test
        map.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void longPressOpensTheSheetWithTheAddressOfThePoint() throws Exception {
        // The assignment inside the call keeps the controller in map for tearDown; setup() runs
        // create, start and resume before longPress sees the activity.
        LongHoldPoiFragment sheet = longPress((map = Robolectric.buildActivity(MapActivity.class).setup()).get());
        assertNotNull("the long press opens the sheet", sheet);

        // Sets the point directly instead of depending on where the press landed. Waypoint takes
        // longitude first, as the route test's last assertion shows, so this is latitude 59.33914,
        // longitude 18.07162.
        sheet.showWaypoint(new Waypoint(18.07162, 59.33914));
        TextView name = sheet.getView().findViewById(ResourceIds.poi_detail_name);
        // Up to 30 settle rounds of about 2 s each, hence the 60 s in the message; the loop ends
        // as soon as the reverse-geocoded text appears.
        for (int i = 0; i < 30 && !"Ekgatan 38, Stad".equals(name.getText().toString()); i++) {
            settle();
        }
        assertEquals("the sheet's address after up to 60 s", "Ekgatan 38, Stad", name.getText().toString());
    }

    /** A second long press while the sheet is open, and back from its route, leave the sheet shown. */
    @Test
    public void theSheetStaysShownForASecondLongPressAndAfterBackFromItsRoute() throws Exception {
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        LongHoldPoiFragment sheet = longPress(activity);
        // longPress returns whatever fragment carries the tag, so assertSame shows that the second
        // press reused the open sheet and did not add another.
        assertSame("the second long press takes the open sheet", sheet, longPress(activity));
        assertTrue("shown after the second long press", sheet.isVisible());

        sheet.getView().findViewById(ResourceIds.poi_detail_route_search_action).performClick();
        // The route screen is found by its fragment tag string, so this wait only ends if the app
        // adds it under exactly that tag.
        for (int i = 0; i < 30 && activity.getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT") == null; i++) {
            settle();
        }
        assertNotNull("no route screen after 60 s", activity.getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT"));
        // Back pops the route screen; one settle runs first, then up to 30 more until the sheet
        // reports itself visible again.
        activity.onBackPressed();
        settle();
        for (int i = 0; i < 30 && !sheet.isVisible(); i++) {
            settle();
        }
        assertTrue("shown after back from its route", sheet.isVisible());
    }

    /** After a press on an address, a second press on a point without one routes to that point, not the old address. */
    @Test
    public void routeFromAPointWithoutAnAddressGoesToThatPoint() throws Exception {
        // the device knows where it is: the route starts there
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // A location fix is supplied and LocationService bound before the map opens, so a route
        // from the device has a start point.
        AppServices.deviceLocation();
        AppServices.bind(Robolectric.setupService(LocationService.class));
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        LongHoldPoiFragment sheet = longPress(activity);
        // The first point, one with an address, loads the sheet before the second point replaces
        // it.
        sheet.showWaypoint(new Waypoint(18.07162, 59.33914));
        TextView name = sheet.getView().findViewById(ResourceIds.poi_detail_name);
        for (int i = 0; i < 30 && !"Ekgatan 38, Stad".equals(name.getText().toString()); i++) {
            settle();
        }
        assertEquals("the sheet's address after up to 60 s", "Ekgatan 38, Stad", name.getText().toString());
        // the second long press, on a point with no address within reach of the reverse geocoding
        sheet.showWaypoint(new Waypoint(17.9326, 59.3673));
        // "Unknown address" is the text the sheet is expected to show when geocoding finds nothing
        // near the point.
        for (int i = 0; i < 30 && !"Unknown address".equals(name.getText().toString()); i++) {
            settle();
        }
        assertEquals("the sheet's name after up to 60 s", "Unknown address", name.getText().toString());

        sheet.getView().findViewById(ResourceIds.poi_detail_route_search_action).performClick();
        Intent route = null;
        // The outer loop settles between drains, 30 times at most; route stays null until a
        // RouteSearchService start is seen.
        for (int i = 0; i < 30 && route == null; i++) {
            settle();
            // Drains the started-service queue until a RouteSearchService start is found or the
            // queue is empty; other services started in the meantime are consumed and ignored.
            for (Intent started; route == null && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                route = RouteSearchService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
        }
        assertNotNull("no route search after 60 s", route);
        // The end waypoint is read back from the service's intent; for Waypoint(17.9326, 59.3673)
        // the expected text is latitude then longitude, "59.3673, 17.9326".
        RouteWaypoint to = RouteWaypoint.readEndWaypointFromIntent(route);
        assertEquals("the route goes to the pressed point", "59.3673, 17.9326", to.getLatitude() + ", " + to.getLongitude());
    }

    /** The sheet looks up the panorama nearest the place; a tap on its preview opens street view there. */
    @Test
    public void previewOfThePlaceOpensItsStreetView() throws Exception {
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        LongHoldPoiFragment sheet = longPress(activity);
        // the device runs the lookup service that the sheet started, and the sheet binds to it for the answer
        Intent lookup;
        // Skips every other service the map and sheet started until the StreetViewLookupService
        // start comes up.
        do {
            lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!StreetViewLookupService.class.getName().equals(lookup.getComponent().getClassName()));
        // Built from the very intent the sheet sent, so the service sees the sheet's extras.
        ServiceController<StreetViewLookupService> service = Robolectric.buildService(StreetViewLookupService.class, lookup).create();
        // The intent the sheet binds with is matched to the lookup's component and given this
        // service's binder, so the sheet gets its answer from this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(activity, StreetViewLookupService.class), lookup.getComponent(), service.get().onBind(lookup));
        // Flags 0 and start id 1: the lookup runs as a single start of the service.
        service.startCommand(0, 1);
        View preview = sheet.getView().findViewById(ResourceIds.poi_detail_frontdoor);
        // Each check settles about 2 s, so 30 checks give the 60 s in the message.
        for (int i = 0; i < 30 && !preview.hasOnClickListeners(); i++) { // set once the lookup answered
            settle();
        }
        assertTrue("no street view answer for the preview after 60 s", preview.hasOnClickListeners());

        preview.performClick();
        // Robolectric records the activity start without launching it; the activity is built from
        // that intent below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the preview opens street view", started);
        StreetViewActivity streetView = Robolectric.buildActivity(StreetViewActivity.class, started).setup().get();
        // Lets the street view screen run its queued start-up work before it is checked for
        // finishing.
        ShadowLooper.idleMainLooper();
        assertFalse(streetView.isFinishing());
        assertNotNull(streetView.findViewById(ResourceIds.myvrMapStreetView));
    }

    /** After a search, a tap on a company's pin opens its popup; the splatter pins around are asked of the server. */
    @Test
    public void aTappedCompanyPinOpensItsPopupAndSplattersAreRequested() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        // Runs pending main-looper work so the map fragment and its view exist before
        // findFragmentById.
        ShadowLooper.idleMainLooper();
        MyvrMapView mapView = ((MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView();
        // Same manual surface start as longPress, needed before the engine callback below reaches
        // the view.
        mapView.onSurfaceCreated(null, null);
        // the engine reports the camera over the city
        mapView.onCallback(mapView.getCompositeIds().get(0), new org.json.JSONObject("{'action':'cameraPositionChange','options':{'zoom':12,"
                + "'latitude':59.33,'longitude':18.06,'aabb-min-latitude':59.31,'aabb-min-longitude':18.0,'aabb-max-latitude':59.35,'aabb-max-longitude':18.1,'z':0}}"));
        settle();
        // The search is posted on the app's event bus, not typed into a field.
        CoreApplication.getEventBus().post(new SearchQuery("pizza"));
        Intent started;
        do {
            // peek leaves the queue as it is while waiting, so only the get below consumes the
            // start.
            for (int i = 0; i < 30 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null; i++) {
                settle();
            }
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no search service started after 60 s", started);
        } while (!PersistingXISearchService.class.getName().equals(started.getComponent().getClassName()));
        // Runs the search service by hand; the splatters it stores are what the DAO count below
        // observes.
        Robolectric.buildService(PersistingXISearchService.class, started).create().startCommand(0, 1);
        Dao<CompanySplatter, String> splatters = CoreSearchDatabaseHelper.getHelper(activity).getCompanySplatterDao();
        // countOf queries the database on every check, so the loop sees rows written by the
        // service's background work.
        for (int i = 0; i < 30 && splatters.countOf() == 0; i++) {
            settle();
        }
        assertNotEquals("no splatter pins from the server after 60 s", 0, splatters.countOf());

        // the map engine's broadcast for a tap on a company's pin
        Intent tap = new Intent(PoiClickOptions.ACTION_POI_CLICK);
        // The pin's coordinates lie inside the camera box reported above.
        PoiClickOptions.writePoiClickOptionsToIntent(tap, new PoiClickOptions(false, "c001", "PoiGroupCompany", 1, "Pizzeria Napoli", 0, 59.31767, 18.01112));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(tap);
        for (int i = 0; i < 30 && !(activity.getSupportFragmentManager()
                .findFragmentByTag("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT") instanceof CompanyPoiFragment); i++) {
            settle();
        }
        // When no company popup appears, the fragment list in the message shows what is shown
        // instead.
        assertTrue("no company popup after 60 s in " + activity.getSupportFragmentManager().getFragments(), activity.getSupportFragmentManager()
                .findFragmentByTag("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT") instanceof CompanyPoiFragment);
    }

    private static LongHoldPoiFragment longPress(MapActivity activity) throws InterruptedException {
        // Runs pending main-looper work so the map fragment and its view exist before the lookup
        // below.
        ShadowLooper.idleMainLooper();
        MyvrMapView mapView = ((MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView();
        // The renderer callback is called by hand with null GL objects, since nothing in this test
        // drives a real GL surface.
        mapView.onSurfaceCreated(null, null);
        // the finger lands on the screen: the layers over the map (the closed side menu among them) let it through
        View screen = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Down at x 160, y 250; both events share the same downTime, so they form one gesture.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 250, 0));
        // Holding for 1500 ms of looper time lets the long-press timeout fire while the finger is
        // still down.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 160, 250, 0));
        settle();
        for (int i = 0; i < 30 && activity.getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT") == null; i++) {
            settle();
        }
        // Null if the sheet never appeared; callers then fail on their own assertions.
        return (LongHoldPoiFragment) activity.getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT");
    }

    /** The app's background work and the server's answers, then the main looper. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 100 ms real sleep plus 100 ms of looper time, about 2 s of wall-clock and 2
        // s of main-looper clock per call. The sleep gives background threads and the server time
        // to answer; idling then delivers whatever they posted to the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
