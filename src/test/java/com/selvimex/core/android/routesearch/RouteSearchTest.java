package com.selvimex.core.android.routesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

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

import stubserver.StubServer;

/**
 * A route between two points of the city, by car and by bike: RouteSearchService asks the route
 * server and the parsed route has that route's distance (4.18 km here); by bike it takes longer.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        Application app = RuntimeEnvironment.getApplication();
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        bind(app, Robolectric.setupService(CommunicationManagerService.class));
        bind(app, Robolectric.setupService(EmmaSessionService.class));
        ShadowLooper.idleMainLooper();
    }

    private static void bind(Application app, Service service) {
        Intent intent = new Intent(app, service.getClass());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void carAndBikeRoutesGiveTheDistanceBetweenThePoints() throws Exception {
        GetAPISearchResultWrapper car = route(new CarRouteType());
        GetAPISearchResultWrapper bike = route(new BikeRouteType());

        // Pizzeria Napoli to Bella Pizza (the server's data): 4.18 km apart as the crow flies
        assertEquals(4.18, car.getDistanceInKm(), 0.01);
        assertEquals(car.getDistanceInKm(), bike.getDistanceInKm(), 0.001);
        assertTrue(minutes(bike) > minutes(car));
        assertEquals(2, car.getConcatinatedCoordinates().size());
    }

    private static int minutes(GetAPISearchResultWrapper route) {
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
        RouteSearchService service = Robolectric.buildService(RouteSearchService.class, started).create().startCommand(0, 1).get();
        for (int i = 0; i < 300 && service.getResponse() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no route from the server", service.getResponse());
        return service.getResponse();
    }
}
