package com.selvimex.core.android.routesearch;

import static com.selvimex.core.android.testing.AppServices.bind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.routesearch.prefs.DateTimeSelection;
import com.selvimex.core.android.search.service.HafasDepartureBoardSearchService;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.search.service.HafasSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/**
 * Public transport through the app's HAFAS services, each result stored in the hafas database as the
 * screens read it: a trip between two addresses, the departures of a station, the stations nearby.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicTransportTest {
    private StubServer server;
    private Application app;
    private HafasDatabaseHelper database;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        app = RuntimeEnvironment.getApplication();
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        bind(Robolectric.setupService(CommunicationManagerService.class));
        bind(Robolectric.setupService(EmmaSessionService.class));
        ShadowLooper.idleMainLooper();
        database = HafasDatabaseHelper.getHelper(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tripsDeparturesAndNearbyStations() throws Exception {
        HafasSearchService.startTripSearch(app, new RouteWaypoint(18.01112, 59.31767), new RouteWaypoint(18.07162, 59.33914),
                "Kungsvägen 53", "Ekgatan 38", new DateTimeSelection(true), new RouteOptions(true, true, true, true, true, true, true, true));
        Trip trip = database.getTripListDao().queryForId(run(HafasSearchService.class, HafasSearchService.BROADCAST_ACTION)).getTrip().iterator().next();
        List<String> legs = new ArrayList<>();
        trip.getLegs().forEach(leg -> leg.getPlaces().forEach(place -> legs.add(leg.getName() + ":" + place.getName())));
        // walk to the station nearest the start, ride to the one nearest the end, walk on
        assertEquals(Arrays.asList("Walk:Kungsvägen 53", "Walk:Sjövägen", "Metro 13:Sjövägen", "Metro 13:Torget", "Walk:Torget",
                "Walk:Ekgatan 38"), legs);

        HafasDepartureBoardSearchService.startSearch(app, "74000002", null, new Date());
        List<Departure> departures = new ArrayList<>(database.getDepartureBoardDao().queryForId(run(HafasDepartureBoardSearchService.class,
                "com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH")).getDepartures());
        assertEquals(10, departures.size());
        assertEquals("74000002", departures.get(0).getStopid());

        HafasLocationSearchService.startNearbySearch(app, "18.0870", "59.3369");
        List<StopLocation> stations = new ArrayList<>(database.getLocationListDao().queryForId(run(HafasLocationSearchService.class,
                HafasLocationSearchService.BROADCAST_ACTION)).getStopLocations());
        assertEquals("Torget", stations.get(0).getName());
    }

    /** Runs the search service that the app started; the id of its stored result. */
    private long run(Class<? extends Service> type, String action) throws Exception {
        Intent[] done = new Intent[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (SearchErrors.getSearchState(intent) == 1) {
                    done[0] = intent;
                }
            }
        }, new IntentFilter(action));
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(type, started).create().startCommand(0, 1);
        for (int i = 0; i < 600 && done[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no result from " + type.getSimpleName(), done[0]);
        return SearchIntents.getSearchResultId(done[0]);
    }
}
