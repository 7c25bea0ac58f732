/*
 * Builds MapActivity in each test and works on its map view directly: commands before and after
 * onSurfaceCreated, a map-type broadcast stored in MapPreferences, a camera callback drawn by the
 * scale view, and the command sent by the my-location button. setUp binds LocationService and
 * RouteSearchService through bind, so the activity's bindService calls get real binders. tearDown
 * destroys the activity only if a test built one. Reflection reads the view's private compositeIds
 * and queuedCommands to reach state the view does not expose.
 */
package com.selvimex.core.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.myvr.MapTypeCommands;
import com.selvimex.core.android.map.myvr.MapViewJsonBuilder;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.search.service.RouteSearchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import app.resources.ResourceIds;
import stubserver.StubServer;

/**
 * The map screen as the launcher starts it: MapActivity puts MapFragment with its MyvrMapView in
 * the map container; map commands wait in the queue until the engine's surface exists and then
 * go to the native engine (the stand-in in stubs/native answers "{}"); a map type chosen in the
 * launcher menu switches the layers and is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    private StubServer server;
    /**
     * Null until a test builds the activity, hence the check in tearDown.
     */
    private org.robolectric.android.controller.ActivityController<MapActivity> map;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        // Fresco's SoLoader reads the app's native library dir, which Robolectric leaves unset.
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        new LookupSettings(app).setConsentDecisionMade(true);
        bind(app, LocationService.class);
        bind(app, RouteSearchService.class);
    }

    @After
    public void tearDown() {
        if (map != null) { // off the app's event bus and broadcasts, which outlive the test
            map.pause().stop().destroy();
        }
        server.stop();
    }

    /** Robolectric binds services to nothing: hand the app the binder of a created service. */
    private static void bind(Application app, Class<? extends Service> type) {
        // Robolectric matches the app's bindService calls against this registered intent, so the
        // intent has to name the same service class the app binds.
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    @Test
    public void showsTheMapAndSendsItsCommandsOnceTheSurfaceExists() {
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();

        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container);
        assertNotNull(fragment);
        MyvrMapView mapView = fragment.getMapView();
        // Any command shows the queueing behaviour; this one is a layer-visibility command.
        String command = MapTypeCommands.getSetLayerVisibleCommand(true, 4);
        // execute returns null when it queues the command instead of running it.
        assertNull("queued while there is no surface", mapView.execute(command));

        mapView.onSurfaceCreated(null, null);
        // Once the surface exists, execute sends the same command to the engine and returns its
        // answer directly.
        assertEquals("{}", mapView.execute(command));

        Intent typeChanged = new Intent("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        MapTypeCommands.putMapTypeExtra(typeChanged, 3);
        // The map-type broadcast goes through the local broadcast manager; the idle delivers it to
        // the registered receiver, and the test then checks that type 3 was stored.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(typeChanged);
        ShadowLooper.idleMainLooper();
        assertEquals(3, new MapPreferences(activity).getSelectedMapType());
    }

    /** The scale bar under the map shows the distance it spans with its number and unit, from the camera the engine reports. */
    @Test
    public void scaleShowsItsDistanceAfterACameraChange() throws Exception {
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container);
        MyvrMapView mapView = fragment.getMapView();
        mapView.onSurfaceCreated(null, null);
        // compositeIds is private; its first id is used as the target of the callback.
        Field ids = MyvrMapView.class.getDeclaredField("compositeIds");
        ids.setAccessible(true);
        int composite = ((List<Integer>) ids.get(mapView)).get(0);
        // Feeds the view the cameraPositionChange message the engine sends: zoom 2, centre
        // 59.33/18.06, a 0.1-degree box and z 1000.
        mapView.onCallback(composite, new org.json.JSONObject("{\"action\":\"cameraPositionChange\",\"options\":{\"zoom\":2.0,\"latitude\":59.33,"
                + "\"longitude\":18.06,\"aabb-min-latitude\":59.3,\"aabb-min-longitude\":18.0,\"aabb-max-latitude\":59.4,\"aabb-max-longitude\":18.1,\"z\":1000}}"));
        ShadowLooper.idleMainLooper();

        List<String> drawn = new java.util.ArrayList<>();
        // Overriding drawText records each string the scale view draws instead of rendering it;
        // the 320×60 bitmap only gives the canvas a size.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 60, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.add(text);
            }
        };
        fragment.getView().findViewById(ResourceIds.map_scale_view).draw(canvas);
        assertEquals(1, drawn.size());
        // Exactly one label: a number, a space, then m or km, for example "500 m" or "2 km".
        assertTrue(drawn.get(0), drawn.get(0).matches("\\d+ k?m"));
    }

    /** The queue of the app's map view, where commands wait while there is no surface. */
    @SuppressWarnings("unchecked")
    private static boolean queued(MyvrMapView mapView, String command) throws Exception {
        Field queue = MyvrMapView.class.getDeclaredField("queuedCommands");
        queue.setAccessible(true);
        // Matches by exact command string, so the expected camera JSON must be built with the same
        // arguments the button uses.
        return ((List<MyvrMapView.NativeCommand>) queue.get(mapView)).stream().anyMatch(c -> command.equals(c.getCommand()));
    }

    @Test
    public void myLocationButtonMovesTheCameraToTheDevicesLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // created again: the service asks the platform's LocationManager only with the permission
        bind(app, LocationService.class);
        MapActivity activity = (map = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.6761);
        here.setLongitude(12.5683);
        here.setTime(System.currentTimeMillis());
        // Robolectric's LocationManager shadow delivers the fix to the listeners registered with
        // it; the idle runs what they post.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ShadowLooper.idleMainLooper();

        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container);
        String camera = MapViewJsonBuilder.buildSetPositionJsonWithLod(55.6761, 12.5683, 0, 15, true);
        // No surface is created in this test, so every command the map sends stays in
        // queuedCommands; before the click, this camera command is not among them.
        assertFalse(queued(fragment.getMapView(), camera));
        fragment.getView().findViewById(ResourceIds.button_current_location).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(queued(fragment.getMapView(), camera));
    }
}
