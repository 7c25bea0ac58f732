package com.selvimex.core.android.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.streetview.StreetViewActivity;
import com.selvimex.core.android.search.service.StreetViewLookupService;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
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
 * engine (the native stand-in answers the origin), and LongHoldPoiFragment opens; for a point in
 * the city the sheet shows the address that the server's reverse geocoding gives, and its street view.
 */
@RunWith(RobolectricTestRunner.class)
public class LongHoldPoiTest {
    private StubServer server;
    private ActivityController<MapActivity> map;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
        AppServices.bindAll();
        // the settings session again, now that the communication service it binds to is there
        Intent emma = new Intent(RuntimeEnvironment.getApplication(), EmmaSessionService.class);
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
        LongHoldPoiFragment sheet = longPress((map = Robolectric.buildActivity(MapActivity.class).setup()).get());
        assertNotNull("the long press opens the sheet", sheet);

        sheet.showWaypoint(new Waypoint(18.07162, 59.33914));
        settle();
        assertEquals("Ekgatan 38, Stad", ((TextView) sheet.getView().findViewById(ResourceIds.poi_detail_name)).getText().toString());
    }

    /** The sheet looks up the panorama nearest the place; a tap on its preview opens street view there. */
    @Test
    public void previewOfThePlaceOpensItsStreetView() throws Exception {
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        LongHoldPoiFragment sheet = longPress(activity);
        sheet.showWaypoint(new Waypoint(18.07162, 59.33914));
        // the device runs the lookup service that the sheet started, and the sheet binds to it for the answer
        Intent lookup;
        do {
            lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!StreetViewLookupService.class.getName().equals(lookup.getComponent().getClassName()));
        ServiceController<StreetViewLookupService> service = Robolectric.buildService(StreetViewLookupService.class, lookup).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(activity, StreetViewLookupService.class), lookup.getComponent(), service.get().onBind(lookup));
        service.startCommand(0, 1);
        settle();

        sheet.getView().findViewById(ResourceIds.poi_detail_frontdoor).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the preview opens street view", started);
        StreetViewActivity streetView = Robolectric.buildActivity(StreetViewActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(streetView.isFinishing());
        assertNotNull(streetView.findViewById(ResourceIds.myvrMapStreetView));
    }

    private static LongHoldPoiFragment longPress(MapActivity activity) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        MyvrMapView mapView = ((MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView();
        mapView.onSurfaceCreated(null, null);
        long down = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 100, 100, 0));
        settle();
        return (LongHoldPoiFragment) activity.getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT");
    }

    /** The app's background work and the server's answers, then the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
