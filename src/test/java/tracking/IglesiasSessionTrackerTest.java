/*
 * Checks that the first trackSession call sends exactly two POST requests, the new-session event
 * and then the session, and that a second call right after it sends nothing. A network interceptor
 * records each request's method, encoded path and response code in a synchronized list, because
 * the requests may finish off the test thread while the test reads that list. PixelClient's static
 * apiService is cleared before the run, so the tracker builds it from this client, and cleared
 * again afterwards so later tests do not inherit it.
 */
package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import stubserver.StubServer;
import tracking.model.Market;
import tracking.model.TrafficSource;
import tracking.network.PixelClient;

/**
 * A new session sends its new-session event and then the session itself to the pixel endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class IglesiasSessionTrackerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0).routeHttp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newSessionReachesThePixelEndpointOncePerSession() throws Exception {
        List<String> hits = Collections.synchronizedList(new ArrayList<>());
        // Network interceptors see only requests that really go out, and the hit is added after
        // proceed returns, so the list order is the order in which responses arrive.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            hits.add(chain.request().method() + " " + chain.request().url().encodedPath() + " " + response.code());
            return response;
        }).build();
        setPixelApi(null); // the pixel API is kept in a static field; this test's client must build it
        try {
            IglesiasSessionTracker tracker = new IglesiasSessionTracker(RuntimeEnvironment.getApplication(), false, client,
                    () -> CompletableFuture.<Location>completedFuture(null), Market.EN);
            tracker.trackSession(TrafficSource.DIRECT);
            awaitHits(hits, 2);
            // Each id segment must be 32 word characters; the extra /e/ segment tells the event
            // hit from the session hit.
            assertTrue(hits.get(0), hits.get(0).matches("POST /type/pixel/p/\\w{32}/s/\\w{32}/e/\\w{32} 200"));
            assertTrue(hits.get(1), hits.get(1).matches("POST /type/pixel/p/\\w{32}/s/\\w{32} 200"));

            // within the 30 minutes of the session nothing more is sent
            tracker.trackSession(TrafficSource.DIRECT);
            // Nothing can be awaited for a request that must not happen, so the test allows 300 ms
            // and drains the main looper once before counting.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, hits.size());
        } finally {
            setPixelApi(null);
        }
    }

    private static void awaitHits(List<String> hits, int count) throws InterruptedException {
        // Polls every 20 ms, at most 3000 times (about 60 s), and idles the main looper each round
        // so that work posted to it can run; it stops once count hits are in.
        for (int i = 0; i < 3000 && hits.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact count, so a duplicate send also fails; the message lists the hits seen.
        assertEquals("the pixel endpoint's hits: " + hits, count, hits.size());
    }

    private static void setPixelApi(Object api) throws Exception {
        // The field is static, so set is given null in place of an instance.
        Field field = PixelClient.class.getDeclaredField("apiService");
        field.setAccessible(true);
        field.set(null, api);
    }
}
