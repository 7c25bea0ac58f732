package com.selvimex.core.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.myvr.MapTypeCommands;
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
        server.stop();
    }

    /** Robolectric binds services to nothing: hand the app the binder of a created service. */
    private static void bind(Application app, Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    @Test
    public void showsTheMapAndSendsItsCommandsOnceTheSurfaceExists() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container);
        assertNotNull(fragment);
        MyvrMapView mapView = fragment.getMapView();
        String command = MapTypeCommands.getSetLayerVisibleCommand(true, 4);
        assertNull("queued while there is no surface", mapView.execute(command));

        mapView.onSurfaceCreated(null, null);
        assertEquals("{}", mapView.execute(command));

        Intent typeChanged = new Intent("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        MapTypeCommands.putMapTypeExtra(typeChanged, 3);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(typeChanged);
        ShadowLooper.idleMainLooper();
        assertEquals(3, new MapPreferences(activity).getSelectedMapType());
    }
}
