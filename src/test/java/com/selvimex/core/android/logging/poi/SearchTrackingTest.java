/*
 * Runs the map screen under Robolectric against a local StubServer and checks four things: a
 * search and a pin tap each send a tracking request, the tracking location is null without
 * location permission, a search started from a link can be refreshed, and a search sent after a
 * cancel still gives a result. setUp points the app's test API address at the server and binds
 * four app services. It also swaps the static pixel API in PixelClient, by reflection, for one
 * whose OkHttp network interceptor records every request in hits; tearDown puts null back. Search
 * service starts are only queued by Robolectric, so each test takes the queued intent with
 * nextSearch and runs the service by hand.
 */
package com.selvimex.core.android.logging.poi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.events.Fetcher;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.search.service.SearchIntents;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources.ResourceIds;
import app.resources.StringIds;
import okhttp3.OkHttpClient;
import okio.Buffer;
import retrofit2.Retrofit;
import stubserver.StubServer;
import tracking.network.PixelApi;
import tracking.network.PixelClient;

/** A search on the map screen, and then a tap on one of its pins, send their tracking events to the pixel route. */
@RunWith(RobolectricTestRunner.class)
public class SearchTrackingTest {
    /**
     * Started on port 0, so it takes a free port; port() is read back into the custom test API
     * address preference, and the app's requests go there.
     */
    private StubServer server;
    private Application app;
    /**
     * Each entry reads "status path body", written by the interceptor. It is synchronized because
     * OkHttp runs the interceptor on its own threads while awaitHit reads on the test thread;
     * awaitHit also locks it while iterating.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        app = RuntimeEnvironment.getApplication();
        new LookupSettings(app).setConsentDecisionMade(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Written with commit rather than apply, so the address is stored before any service or
        // screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        // Each of the four services is created by Robolectric and passed to AppServices.bind
        // before the map screen opens.
        for (Class<? extends Service> type : java.util.Arrays.asList(LocationService.class, RouteSearchService.class,
                CommunicationManagerService.class, EmmaSessionService.class)) {
            com.selvimex.core.android.testing.AppServices.bind(Robolectric.setupService(type));
        }
        // the app's pixel API, over a client that notes each request that reached the server
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
            // The body is copied into a Buffer before the request proceeds, so it can still be
            // read as UTF-8 after the response comes back.
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            okhttp3.Response response = chain.proceed(chain.request());
            // For the search this gives something like "200 /type/pixel/p/…/s/…/e/…
            // …sd_word=pizza…", which is the form the first test's regex matches.
            hits.add(response.code() + " " + chain.request().url().encodedPath() + " " + body.readUtf8());
            return response;
        }).build();
        // The base URL is the string resource named pixel_url, looked up by name at run time;
        // Retrofit requires a base URL that ends in a slash.
        setPixelApi(new Retrofit.Builder().baseUrl(app.getString(app.getResources().getIdentifier("pixel_url", "string", app.getPackageName()))).client(client).build().create(PixelApi.class));
    }

    @After
    public void tearDown() throws Exception {
        // apiService is static, so it is reset here to keep the recording client from carrying
        // over into later tests in the same JVM.
        setPixelApi(null);
        server.stop();
    }

    @Test
    public void searchAndPinTapAreTracked() throws Exception {
        ActivityController<MapActivity> map = openMap();
        // The query is posted on the event bus, and idling the main looper lets the map screen
        // react to it. The service start it causes is only recorded, so the next line builds the
        // service from that recorded intent and runs it with start id 1.
        CoreApplication.getEventBus().post(new SearchQuery("pizza"));
        ShadowLooper.idleMainLooper();
        Robolectric.buildService(PersistingXISearchService.class, nextSearch()).create().startCommand(0, 1);
        String search = awaitHit("sd_word=pizza");
        // The path must have three 32-character word segments after p, s and e, and the server
        // must have answered 200.
        assertTrue(search, search.matches("200 /type/pixel/p/\\w{32}/s/\\w{32}/e/\\w{32} .*"));

        // the map engine's broadcast for a tap on a result's pin
        Intent tap = new Intent(PoiClickOptions.ACTION_POI_CLICK);
        // The options are written into the intent the way the map engine writes them; the id c001
        // is what the tracking request must carry as cd_id.
        PoiClickOptions.writePoiClickOptionsToIntent(tap, new PoiClickOptions(false, "c001", "PoiGroupCompany", 1, "Pizzeria Napoli", 0, 59.31767, 18.01112));
        // Only receivers registered with LocalBroadcastManager get this broadcast; the tap's
        // tracking request is then awaited in hits.
        LocalBroadcastManager.getInstance(app).sendBroadcast(tap);
        String lead = awaitHit("name=cs_ip_mappin_click");
        assertTrue(lead, lead.contains("cd_id=c001"));
        // The screen is torn down and the looper drained, so callbacks posted during destroy run
        // inside this test.
        map.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutLocationPermissionTheTrackingLocationIsNull() throws Exception {
        // This revokes the permission granted in setUp. The get that follows waits up to 60 s, and
        // a future that never completes would throw a TimeoutException rather than return null.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // the tracker waits for this location with each event: without permission no fix comes
        assertNull(new LocationFetcher(app).getLocation().get(60, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void aLinkedSearchIsRefreshed() throws Exception {
        ActivityController<MapActivity> map = openMap();
        MapActivity activity = map.get();
        // a link's search term, run as the screen resumes
        activity.onQuery("pizza");
        // The pause and resume cycle runs the stored term; idling the looper lets the search
        // service start it causes be recorded.
        map.pause().resume();
        ShadowLooper.idleMainLooper();
        // The receiver is registered before the service runs, so no result broadcast is missed.
        List<String> results = searchResults();
        Robolectric.buildService(PersistingXISearchService.class, nextSearch()).create().startCommand(0, 1);
        AppServices.waitFor(() -> !results.isEmpty());
        // The condition is checked again after waitFor, so a timeout fails here with its own
        // message.
        assertTrue("no result for the link's search after 60 s", !results.isEmpty());

        // the result list's refresh reruns the search
        CoreApplication.getEventBus().post(new Fetcher());
        ShadowLooper.idleMainLooper();
        Intent refresh = nextSearch();
        assertTrue("the refresh started no search", refresh != null
                && "pizza".equals(SearchIntents.getSearchPhrase(refresh)));
        map.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nextSearchRunsAfterACancel() throws Exception {
        ActivityController<MapActivity> map = openMap();
        CoreApplication.getEventBus().post(new SearchQuery("pizza"));
        ShadowLooper.idleMainLooper();
        // The bus post, the cancel and the second post each queue a start of the same search
        // service. They are taken in that order: first search, cancel, second search.
        Intent first = nextSearch();
        PersistingXISearchService.sendCancel(app);
        Intent cancel = nextSearch();
        CoreApplication.getEventBus().post(new SearchQuery("anna lind"));
        ShadowLooper.idleMainLooper();
        Intent second = nextSearch();
        // Registered before any of the three intents is delivered, so the second search's result
        // is caught.
        List<String> done = searchResults();
        // the cancel and the next search reach the service while its first search still waits for its connections
        PersistingXISearchService service = Robolectric.buildService(PersistingXISearchService.class, first).create().get();
        service.onStartCommand(first, 0, 1);
        service.onStartCommand(cancel, 0, 2);
        service.onStartCommand(second, 0, 3);
        // This waits for the phrase of the search posted after the cancel; the first phrase may or
        // may not appear in done.
        AppServices.waitFor(() -> done.contains("anna lind"));
        assertTrue("the search after the cancel gave no result after 60 s: " + done, done.contains("anna lind"));
        map.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** The map screen, started with its map surface. */
    private static ActivityController<MapActivity> openMap() {
        // setup() runs create, start, resume and visible. The map surface is then created by hand
        // through the fragment's map view with null arguments, and the looper is idled after each
        // step.
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ((MapFragment) map.get().getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView().onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        return map;
    }

    /** The search phrases of the results that the search service broadcasts from now on. */
    private List<String> searchResults() {
        // The receiver goes on the application context and is never unregistered, so it keeps
        // collecting for the rest of the test. isBroadcastForThisService drops other broadcasts
        // that use the same action.
        List<String> phrases = Collections.synchronizedList(new ArrayList<>());
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PersistingXISearchService.isBroadcastForThisService(intent)) {
                    phrases.add(SearchIntents.getSearchPhrase(intent));
                }
            }
        }, new IntentFilter(PersistingXISearchService.BROADCAST_ACTION));
        return phrases;
    }

    /** The next search that the app started, or null. */
    private Intent nextSearch() {
        // This drains Robolectric's queue of started services. Intents for other services that
        // come before the first search intent are used up and lost, and null comes back if the
        // queue empties without a match.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (PersistingXISearchService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private String awaitHit(String part) throws InterruptedException {
        // 1200 rounds of 50 ms is about 60 s. The lock on hits is held only while scanning, so the
        // interceptor is not blocked during the sleep. Idling the main looper between rounds lets
        // main-thread work go on.
        for (int i = 0; i < 1200; i++) {
            synchronized (hits) {
                for (String hit : hits) {
                    if (hit.contains(part)) {
                        return hit;
                    }
                }
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no tracking request with " + part + " after 60 s in " + hits);
    }

    private static void setPixelApi(PixelApi api) throws Exception {
        // apiService is a static field, so set(null, …) writes the class's own value;
        // setAccessible lets reflection write it whatever its modifier.
        Field field = PixelClient.class.getDeclaredField("apiService");
        field.setAccessible(true);
        field.set(null, api);
    }
}
