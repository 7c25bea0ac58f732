/*
 * Runs RouteSearchService under Robolectric and compares the routes it parses for car and bike.
 * Searches are queued with the static startRouteSearch. The matching start intent is then found
 * among those the app started and delivered either to a freshly built service or to one instance
 * kept across several starts. Results are read back with getResponse() after polling the looper.
 * The last test goes through the map screen's route fragment instead: it types two addresses,
 * picks geocoder suggestions and reads the distance shown on screen.
 */
package com.selvimex.core.android.routesearch;

import static com.selvimex.core.android.testing.AppServices.bind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvimex.core.android.routesearch.transport.BikeRouteType;
import com.selvimex.core.android.routesearch.transport.CarRouteType;
import com.selvimex.core.android.routesearch.transport.LabeledRouteType;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.network.service.CommunicationManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.resources.ResourceIds;

import stubserver.StubServer;

/**
 * A route between two points of the city, by car and by bike: RouteSearchService asks the route
 * server and the parsed route has that route's distance (4.18 km here); by bike it takes longer.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {
    private StubServer server;
    /**
     * Set only by the route-screen test; tearDown destroys it when present.
     */
    private org.robolectric.android.controller.ActivityController<com.selvimex.core.android.map.MapActivity> map;

    @Before
    public void setUp() throws Exception {
        // The server is up before the settings and services are created.
        server = StubServer.start(0).routeHttp();
        Application app = RuntimeEnvironment.getApplication();
        // Written before the services are created, so they start with the test API on.
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        bind(Robolectric.setupService(CommunicationManagerService.class));
        bind(Robolectric.setupService(EmmaSessionService.class));
        // Runs the work that the two bound services posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        if (map != null) { // off the app's event bus, which outlives the test
            // Takes the activity down in lifecycle order, pause before stop before destroy.
            map.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void carAndBikeRoutesGiveTheDistanceBetweenThePoints() throws Exception {
        // Each route() call runs its own service instance, so the two results share no service
        // state.
        GetAPISearchResultWrapper car = route(new CarRouteType());
        GetAPISearchResultWrapper bike = route(new BikeRouteType());

        // Pizzeria Napoli to Bella Pizza (the server's data): 4.18 km apart as the crow flies
        assertEquals(4.18, car.getDistanceInKm(), 0.01);
        // Car and bike give the same distance to within 0.001 km; only the duration differs with
        // the type.
        assertEquals(car.getDistanceInKm(), bike.getDistanceInKm(), 0.001);
        assertTrue(minutes(bike) > minutes(car));
        // The route's concatenated coordinate list holds exactly two points.
        assertEquals(2, car.getConcatinatedCoordinates().size());
    }

    /** A second and a third search in the same running service are sent too, each finishing with its own route. */
    @Test
    public void secondAndThirdSearchesOfOneServiceAreSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot counter that the receiver raises for each broadcast in state 1. The test
        // counts each such broadcast as one finished search.
        int[] finished = new int[1];
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                finished[0] += com.selvimex.core.android.search.service.SearchErrors.getSearchState(intent) == 1 ? 1 : 0;
            }
        }, new android.content.IntentFilter("com.selvimex.core.android.search.ROUTE_SEARCH"));
        // Created once; every search below is delivered to this same instance.
        org.robolectric.android.controller.ServiceController<RouteSearchService> service = Robolectric.buildService(RouteSearchService.class).create();
        LabeledRouteType[] types = {new CarRouteType(), new BikeRouteType(), new CarRouteType()};
        // The first two ends match, so car and bike compare over one route. The third end differs
        // and is searched by car, so it differs from the first only in distance.
        RouteWaypoint[] ends = {new RouteWaypoint(18.07162, 59.33914), new RouteWaypoint(18.07162, 59.33914), new RouteWaypoint(18.10718, 59.36373)};
        int[] minutes = new int[3];
        for (int i = 0; i < 3; i++) {
            // Only queues a start intent; the four false flags are the same as in route() below.
            RouteSearchService.startRouteSearch(new RouteWaypoint(18.01112, 59.31767), ends[i], "Kungsvägen 53", "to", false, false, false, false, types[i], app);
            Intent started;
            do {
                started = shadowOf(app).getNextStartedService();
            } while (!RouteSearchService.class.getName().equals(started.getComponent().getClassName()));
            // Start ids 1, 2 and 3, as a running service would get for successive starts.
            service.withIntent(started).startCommand(0, i + 1);
            // A final copy of the count this search must reach, since the lambda cannot capture
            // the loop variable.
            int done = i + 1;
            com.selvimex.core.android.testing.AppServices.waitFor(() -> finished[0] == done);
            assertEquals("search " + done + " finished", done, finished[0]);
            // getResponse() holds the latest finished route. It is read before the next start
            // replaces it.
            minutes[i] = minutes(service.get().getResponse());
        }
        // the bike is slower than the car; the third route goes farther than the first
        assertTrue(minutes[1] > minutes[0]);
        assertTrue(minutes[2] > minutes[0]);
    }

    /** The route screen: two typed addresses, a geocoded suggestion picked for each, and the car route's summary. */
    @Test
    public void theRouteScreenGivesTheRouteBetweenTwoTypedAddresses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // SoLoader's test mode, so no native libraries are loaded while the map activity is set
        // up.
        com.facebook.soloader.SoLoader.setInTestMode();
        // The consent decision is stored before the activity opens.
        new com.selvimex.core.android.lookup.settings.LookupSettings(app).setConsentDecisionMade(true);
        com.selvimex.core.android.testing.AppServices.bindAll();
        bind(Robolectric.setupService(EmmaSessionService.class));
        // Kept as a local so the screen's start intent can go to the very instance the screen is
        // bound to, and the response can be read from it.
        RouteSearchService routes = Robolectric.setupService(RouteSearchService.class);
        bind(routes);
        map = Robolectric.buildActivity(com.selvimex.core.android.map.MapActivity.class).setup();
        // Runs the activity's posted start-up work before the map fragment is looked up. Its map
        // view then gets its surface-created callback called by hand.
        ShadowLooper.idleMainLooper();
        ((com.selvimex.core.android.map.MapFragment) map.get().getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container))
                .getMapView().onSurfaceCreated(null, null);
        RouteSearchFragment.newInstance(map.get(), ResourceIds.result_fragment_container, ResourceIds.result_data_container, false);
        // Lets the fragment transaction and view creation finish before the fragment's view is
        // read by tag.
        settle();
        View screen = map.get().getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT").getView();
        ((EditText) screen.findViewById(ResourceIds.route_search_from_edit_text)).setText("Kungsvägen 53");
        EditText to = screen.findViewById(ResourceIds.route_search_to_edit_text);
        to.setText("Ekgatan 38");
        // Fires the search action from the to-field, as the keyboard would. The suggestion lists
        // are then awaited by pick().
        to.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The from-list is picked before the to-list, and each pick waits up to 60 s for its own
        // list.
        pick(screen.findViewById(ResourceIds.from_list_view), "Kungsvägen 53");
        pick(screen.findViewById(ResourceIds.to_list_view), "Ekgatan 38");
        Intent started;
        do { // the device runs the search that the screen started, in the service the screen is bound to
            started = shadowOf(app).getNextStartedService();
        } while (!RouteSearchService.class.getName().equals(started.getComponent().getClassName()));
        // Delivered straight to the bound instance with flags 0 and start id 1, instead of
        // building a new service.
        routes.onStartCommand(started, 0, 1);
        TextView distance = screen.findViewById(ResourceIds.route_instruction_distance);
        // Up to 120 settles of about 500 ms each, 60 s in all. The view is looked up again each
        // time, since it can be absent until the summary shows.
        for (int i = 0; i < 120 && (distance == null || distance.getText().length() == 0); i++) {
            settle();
            distance = screen.findViewById(ResourceIds.route_instruction_distance);
        }
        assertTrue("no route summary on the screen after 60 s", distance != null && distance.getText().length() > 0);
        // The screen shows the service's distance with one decimal: 4.18 km becomes "4.2 km" in a
        // locale that uses a decimal point.
        assertEquals(String.format("%.1f km", routes.getResponse().getDistanceInKm()), distance.getText().toString());
    }

    /** Picks the geocoder's suggestion that starts with the address, once the server's suggestions show. */
    private static void pick(ListView suggestions, String address) throws InterruptedException {
        // Up to 120 rounds with a settle after each, about 60 s. The adapter is null-checked
        // because the list may have none yet.
        for (int wait = 0; wait < 120; wait++, settle()) {
            for (int i = 0; suggestions.getAdapter() != null && i < suggestions.getAdapter().getCount(); i++) {
                // Items are cast to AddressItem. A prefix match lets a fuller geocoded address
                // count as the typed one.
                if (((com.selvimex.core.android.geocode2.AddressItem) suggestions.getAdapter().getItem(i)).getAddress().startsWith(address)) {
                    // Clicks position i with no row view and i as the id, then settles so the pick
                    // is applied before returning.
                    suggestions.performItemClick(null, i, i);
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no suggestion " + address + " after 60 s in " + suggestions.getAdapter());
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms sleep and a 50 ms looper advance. The sleep gives background
        // threads real time, and the advance makes delayed main-looper messages fall due: about
        // 500 ms of each in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static int minutes(GetAPISearchResultWrapper route) {
        // Hours times 60 plus minutes: {1, 25} gives 85.
        return route.getDurationHoursAndMinutes()[0] * 60 + route.getDurationHoursAndMinutes()[1];
    }

    private static GetAPISearchResultWrapper route(LabeledRouteType type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteSearchService.startRouteSearch(new RouteWaypoint(18.01112, 59.31767), new RouteWaypoint(18.07162, 59.33914),
                "Kungsvägen 53", "Ekgatan 38", false, false, false, false, type, app);
        Intent started;
        do { // the services that the app started before
            started = shadowOf(app).getNextStartedService();
        } while (!RouteSearchService.class.getName().equals(started.getComponent().getClassName()));
        // A new instance per call gets the found intent with flags 0 and start id 1; get() returns
        // the instance to poll.
        RouteSearchService service = Robolectric.buildService(RouteSearchService.class, started).create().startCommand(0, 1).get();
        // Polls getResponse() up to 1200 times at 50 ms, advancing the looper by the same 50 ms
        // each time.
        for (int i = 0; i < 1200 && service.getResponse() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no route from the server after 60 s", service.getResponse());
        return service.getResponse();
    }
}
