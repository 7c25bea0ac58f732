/*
 * Drives the app's three HAFAS search services and checks both the stored results and the rows
 * their screen adapters build from them. Each test calls a service's static starter, which only
 * queues a start intent. run() then finds that intent, runs the service under Robolectric, waits
 * for its finishing broadcast and returns the stored result's id. The tests look that id up
 * through the DAOs of one shared HafasDatabaseHelper and build adapters from the loaded objects.
 * Two tests rewrite stored rows with ORMLite update builders between the search and the adapter,
 * so they render values the search itself did not produce.
 */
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
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.stmt.UpdateBuilder;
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
import com.selvimex.core.android.searchapi.hafas.HafasTransportTypeStringUtils;
import com.selvimex.core.android.searchapi.hafas.adapter.LegAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.NearbyStationsAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.StationDetailAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.TripAdapter;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.TripList;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;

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

import app.resources.ResourceIds;

import stubserver.StubServer;

/**
 * Public transport through the app's HAFAS services, each result stored in the hafas database as the
 * screens read it: a trip between two addresses, the departures of a station, the stations nearby; and each
 * list's row as its screen's adapter shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicTransportTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees another test's server.
     */
    private StubServer server;
    private Application app;
    /**
     * The search services store their results in this database, and the tests read them back by
     * the id their broadcast carries.
     */
    private HafasDatabaseHelper database;

    @Before
    public void setUp() throws Exception {
        // The server is up before the settings and services below are created, so nothing they
        // start can run ahead of it.
        server = StubServer.start(0).routeHttp();
        app = RuntimeEnvironment.getApplication();
        // Written before the two services are created, so they are set up with the test API
        // already on.
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        bind(Robolectric.setupService(CommunicationManagerService.class));
        bind(Robolectric.setupService(EmmaSessionService.class));
        // Runs the main-looper work posted while the services were created and bound, so each test
        // starts from an idle queue.
        ShadowLooper.idleMainLooper();
        // One helper instance serves every DAO and query helper below.
        database = HafasDatabaseHelper.getHelper(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tripsDeparturesAndNearbyStations() throws Exception {
        ListView list = new ListView(app);
        // The icon font handed to the trip, leg and nearby-station adapters, loaded from the app's
        // assets.
        Typeface icons = Typeface.createFromAsset(app.getAssets(), "fonts/seanavigation.ttf");
        // Only queues a start intent; nothing is searched until run() finds that intent and runs
        // the service.
        HafasSearchService.startTripSearch(app, new RouteWaypoint(18.01112, 59.31767), new RouteWaypoint(18.07162, 59.33914),
                "Kungsvägen 53", "Ekgatan 38", new DateTimeSelection(true), new RouteOptions(true, true, true, true, true, true, true, true));
        // run() returns the stored TripList's id, which is used directly as the DAO key.
        TripList trips = database.getTripListDao().queryForId(run(HafasSearchService.class, HafasSearchService.BROADCAST_ACTION));
        // Only the first trip of the list is checked.
        Trip trip = trips.getTrip().iterator().next();
        List<String> legs = new ArrayList<>();
        // Flattens each leg into one "leg name:place name" entry per place. A leg between two
        // places adds two entries, so the six expected entries are three legs of two places each.
        trip.getLegs().forEach(leg -> leg.getPlaces().forEach(place -> legs.add(leg.getName() + ":" + place.getName())));
        // walk to the station nearest the start, ride to the one nearest the end, walk on
        assertEquals(Arrays.asList("Walk:Kungsvägen 53", "Walk:Sjövägen", "Metro 13:Sjövägen", "Metro 13:Torget", "Walk:Torget",
                "Walk:Ekgatan 38"), legs);
        // the screens' rows: the trip list's row and the trip's legs
        TripAdapter tripRows = new TripAdapter(app, database, icons);
        // The boolean second argument is passed as true. The row at position 0 is the first trip,
        // whose count label must read "#1".
        tripRows.setTripList(trips, true);
        assertEquals("#1", text(tripRows.getView(0, null, list), ResourceIds.trip_count_label));
        // Position 1 is the middle leg in the trip's order, the ride. A null convertView makes the
        // adapter inflate a fresh row, and the ListView only serves as its parent.
        View metro = new LegAdapter(app, icons, trip, new HafasTripQueryHelper(database)).getView(1, null, list);
        assertEquals("Sjövägen -> Torget", text(metro, ResourceIds.leg_from_location) + " -> " + text(metro, ResourceIds.leg_to_location));

        // A departure-board search for one station id. The same id is expected on the first stored
        // departure below.
        HafasDepartureBoardSearchService.startSearch(app, "74000002", null, new Date());
        // This service's finishing broadcast is matched by its action string, written out in full.
        DepartureBoard board = database.getDepartureBoardDao().queryForId(run(HafasDepartureBoardSearchService.class,
                "com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH"));
        // Copied into a list so that departures can be read by index.
        List<Departure> departures = new ArrayList<>(board.getDepartures());
        assertEquals(10, departures.size());
        assertEquals("74000002", departures.get(0).getStopid());
        // The first board row shows the first departure's direction in its line_name view.
        assertEquals(departures.get(0).getDirection(), text(new StationDetailAdapter(app, board, database).getView(0, null, list), ResourceIds.line_name));

        // The coordinates are passed as strings, longitude first. They are the same point that the
        // Location below is set to.
        HafasLocationSearchService.startNearbySearch(app, "18.0870", "59.3369");
        // The broadcast id keys a stored location list, whose stop locations are copied into a
        // list that can be indexed.
        List<StopLocation> stations = new ArrayList<>(database.getLocationListDao().queryForId(run(HafasLocationSearchService.class,
                HafasLocationSearchService.BROADCAST_ACTION)).getStopLocations());
        assertEquals("Torget", stations.get(0).getName());
        // Handed to the adapter as the point to show the stations against. It is the same point
        // the search used.
        android.location.Location here = new android.location.Location("test");
        here.setLongitude(18.0870);
        here.setLatitude(59.3369);
        assertEquals("Torget", text(new NearbyStationsAdapter(app, stations, icons, here).getView(0, null, list), ResourceIds.nearby_station_name));
    }

    @Test
    public void anAirLegWithoutAFlightNumberIsListed() throws Exception {
        // The same search as in the first test, so the second leg is again the ride.
        HafasSearchService.startTripSearch(app, new RouteWaypoint(18.01112, 59.31767), new RouteWaypoint(18.07162, 59.33914),
                "Kungsvägen 53", "Ekgatan 38", new DateTimeSelection(true), new RouteOptions(true, true, true, true, true, true, true, true));
        Trip trip = database.getTripListDao().queryForId(run(HafasSearchService.class, HafasSearchService.BROADCAST_ACTION))
                .getTrip().iterator().next();
        // the ride is a flight whose number the service left out
        UpdateBuilder<Leg, Long> fly = database.getLegDao().updateBuilder();
        // Sets the type column to the air type on every leg row named as the ride. This runs after
        // the trip was loaded, so only the stored rows change.
        fly.updateColumnValue("type", HafasTransportTypeStringUtils.AIR).where().eq("name", "Metro 13");
        fly.update();
        // The leg adapter gets a query helper over the same database. The ride still shows its
        // from and to stops.
        View flight = new LegAdapter(app, Typeface.createFromAsset(app.getAssets(), "fonts/seanavigation.ttf"), trip,
                new HafasTripQueryHelper(database)).getView(1, null, new ListView(app));
        assertEquals("Sjövägen -> Torget", text(flight, ResourceIds.leg_from_location) + " -> " + text(flight, ResourceIds.leg_to_location));
        // For this leg the row's line-number view is GONE.
        assertEquals(View.GONE, flight.findViewById(ResourceIds.leg_line_nbr).getVisibility());
    }

    @Test
    public void aDepartureOfAnUnmappedTypeIsListed() throws Exception {
        HafasDepartureBoardSearchService.startSearch(app, "74000002", null, new Date());
        // Only the id is kept here. The board is loaded after the update, so its departures carry
        // the new type.
        long boardId = run(HafasDepartureBoardSearchService.class,
                "com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH");
        // the service names a product that the app has no label for
        UpdateBuilder<Departure, Long> retype = database.getDepartureDao().updateBuilder();
        // There is no where clause, so every departure row in the table gets this type.
        retype.updateColumnValue("type", "Taxi");
        retype.update();
        DepartureBoard board = database.getDepartureBoardDao().queryForId(boardId);
        View row = new StationDetailAdapter(app, board, database).getView(0, null, new ListView(app));
        assertEquals(board.getDepartures().iterator().next().getDirection(), text(row, ResourceIds.line_name));
        // A type with no label leaves the line-type text empty, while the direction still shows.
        assertEquals("", text(row, ResourceIds.line_type));
    }

    private static String text(View row, int id) {
        // Casts the found view to TextView and returns its text as a String.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the search service that the app started; the id of its stored result. */
    private long run(Class<? extends Service> type, String action) throws Exception {
        // A one-slot array, so the anonymous receiver can set the result that the polling loop
        // below reads.
        Intent[] done = new Intent[1];
        // Registered before the service runs, so its finishing broadcast is not sent before
        // anything listens.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts in state 1 are kept. This action's other broadcasts leave the
                // slot empty, and the wait goes on.
                if (SearchErrors.getSearchState(intent) == 1) {
                    done[0] = intent;
                }
            }
        }, new IntentFilter(action));
        Intent started;
        do {
            // Takes queued start intents until one names this service, dropping those of other
            // services started earlier.
            started = shadowOf(app).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        // A freshly built service instance gets the found intent, with flags 0 and start id 1.
        Robolectric.buildService(type, started).create().startCommand(0, 1);
        // Polls up to 1200 times at 50 ms, about 60 s in all. The main looper is idled each time
        // so the broadcast reaches the receiver.
        for (int i = 0; i < 1200 && done[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no result from " + type.getSimpleName() + " after 60 s", done[0]);
        // The result id carried by the finishing broadcast, used by callers as the DAO key.
        return SearchIntents.getSearchResultId(done[0]);
    }
}
