/*
 * Tests the communication service's request manager against a local StubServer. A second GET
 * within the max age is answered with no REQUESTING state, an HTTP error is not cached, a cache
 * database that cannot be opened still lets the GET succeed, and unknown request ids are ignored.
 * fetch starts a request, records each state its observer reports, and polls the main looper until
 * a complete request arrives or about 60 s pass. Whether the recorded states include REQUESTING is
 * what tells a network fetch from a cache hit.
 */
package com.selvimex.core.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvimex.core.android.network.NetworkRequest.RequestState;
import com.selvimex.core.android.network.service.CommunicationManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The communication service answers GET requests over the network and keeps the answers in its
 * SQLite response cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationManagerServiceTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void secondGetWithinTheMaxAgeIsServedFromTheCache() throws Exception {
        // Each test builds its own service with Robolectric and takes the manager from it.
        CommunicationManager manager = Robolectric.buildService(CommunicationManagerService.class).create().get().getManager();
        String url = server.baseUrl() + "/tiles/map/version";

        List<RequestState> first = new ArrayList<>();
        NetworkRequest fetched = fetch(manager, url, first);
        assertTrue(fetched.isSuccessful());
        assertTrue(first.contains(RequestState.REQUESTING));
        // The version route's body is 8 characters long.
        assertEquals(8, new String(fetched.getResponse().getBody(), StandardCharsets.UTF_8).length());

        List<RequestState> second = new ArrayList<>();
        NetworkRequest cached = fetch(manager, url, second);
        assertTrue(cached.isSuccessful());
        // The second request has no REQUESTING state, which shows it was answered from the cache.
        assertFalse(second.contains(RequestState.REQUESTING));
        assertEquals(new String(fetched.getResponse().getBody(), StandardCharsets.UTF_8),
                new String(cached.getResponse().getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void anHttpErrorIsReportedAndNotCached() throws Exception {
        CommunicationManager manager = Robolectric.buildService(CommunicationManagerService.class).create().get().getManager();
        // A path the server does not serve, so the request ends in an HTTP error.
        String url = server.baseUrl() + "/no-such-backend";

        NetworkRequest failed = fetch(manager, url, new ArrayList<>());
        assertTrue(failed.hasError());

        List<RequestState> again = new ArrayList<>();
        fetch(manager, url, again);
        // REQUESTING shows up again, so the failed answer was not kept in the cache.
        assertTrue(again.contains(RequestState.REQUESTING));
    }

    @Test
    public void aCacheThatCannotBeOpenedCountsAsAMissAndTheGetIsAnswered() throws Exception {
        // a folder where the cache's database file belongs: SQLite can't open it
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("com.selvimex.common.network.io.cache.productiondb").mkdirs());
        // With the folder in the database's place the service still starts, and the GET must go to
        // the network and succeed.
        CommunicationManager manager = Robolectric.buildService(CommunicationManagerService.class).create().get().getManager();
        String url = server.baseUrl() + "/tiles/map/version";

        List<RequestState> states = new ArrayList<>();
        NetworkRequest fetched = fetch(manager, url, states);
        assertTrue(fetched.isSuccessful());
        assertTrue(states.contains(RequestState.REQUESTING));
        assertEquals(8, new String(fetched.getResponse().getBody(), StandardCharsets.UTF_8).length());
    }

    @Test
    public void anUnknownRequestIdIsIgnoredWhenReattachedOrAborted() {
        CommunicationManager manager = Robolectric.buildService(CommunicationManagerService.class).create().get().getManager();
        // 4711 never came from request(); the test passes as long as neither call throws.
        manager.addObserver(4711, changed -> { });
        manager.abort(4711);
    }

    private static NetworkRequest fetch(CommunicationManager manager, String url, List<RequestState> states) throws InterruptedException {
        final NetworkRequest[] done = new NetworkRequest[1];
        // 600000 ms, ten minutes, is the max age; the cache test's second fetch falls well inside
        // it.
        NetworkRequest request = manager.request(url, 600000);
        // The observer is attached by the request's id; it appends each state it reports and keeps
        // the complete request in done.
        manager.addObserver(request.getRequestId(), changed -> {
            states.add(changed.getState());
            if (changed.isComplete()) {
                done[0] = changed;
            }
        });
        // 3000 rounds of 20 ms is about 60 s; idling the main looper lets callbacks posted there
        // reach the observer.
        for (int i = 0; i < 3000 && done[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer for " + url + " after 60 s", done[0]);
        return done[0];
    }
}
