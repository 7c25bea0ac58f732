/*
 * Checks, under Robolectric, that resuming a TNSLoggingController makes a session ping reach the
 * StubServer. Setup points the test API at the server's port and binds the communication and
 * session services. The test then starts TNSSessionService and waits for its session logger, then
 * resumes the controller. It rebuilds the ping URL from the settings document with TNSUrlBuilder
 * and polls DatabaseResponseCache until an answer is stored under that URL. The ping's arrival is
 * judged from that stored answer, not from the server side.
 */
package com.selvimex.core.android.logging.tns;

import static com.selvimex.core.android.testing.AppServices.bind;
import static com.selvimex.core.android.testing.AppServices.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.logging.tns.service.TNSSessionService;
import com.selvimex.core.android.network.Response;
import com.selvimex.core.android.network.cache.database.DatabaseResponseCache;
import com.selvimex.core.android.network.service.CommunicationManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.StringIds;
import stubserver.StubServer;

/** On resume, the TNS controller sends one session ping to the address of the settings document. */
@RunWith(RobolectricTestRunner.class)
public class TNSSessionPingTest {

    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Written before the services are set up below, so the custom address and the test-API
        // flag are in place when they start; the port is whatever the freshly started server
        // reports.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        bind(Robolectric.setupService(CommunicationManagerService.class));
        bind(Robolectric.setupService(EmmaSessionService.class));
        // Runs the main-looper work the two services posted while starting, before any test body
        // begins.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stop() {
        // Each test starts its own server in setup, so each one is stopped here.
        server.stop();
    }

    @Test
    public void resumeSendsTheSessionPing() throws Exception {
        TNSSessionService tns = Robolectric.setupService(TNSSessionService.class);
        // The logger appears asynchronously, and waitFor may return without it, hence the assert
        // that follows.
        waitFor(() -> tns.getSessionLogger() != null);
        assertNotNull("no TNS session logger", tns.getSessionLogger());
        bind(tns);

        TNSLoggingController controller = new TNSLoggingController(app);
        // Driven in lifecycle order, onCreate and then onResume, the step that is meant to send
        // the ping.
        controller.onCreate(null);
        controller.onResume();

        EmmaConnection settings = new EmmaConnection(app);
        // A one-element array lets the lambda hand the domain back; it stays null until the
        // settings document is available.
        String[] url = new String[1];
        settings.runWhenDocumentAvailable(() -> url[0] = settings.getSettings().getTnsLogging().getDomain());
        waitFor(() -> url[0] != null);
        assertNotNull("no settings document", url[0]);
        // The expected URL is built from the same settings and app code, and it must equal the key
        // under which the ping's answer was cached, or the lookup below never succeeds.
        String ping = new TNSUrlBuilder(settings.getSettings(), app.getString(StringIds.appCode)).buildSessionUrl();
        assertTrue(ping, ping.startsWith(server.baseUrl() + "/tns/ping") && ping.contains("euid=android_id"));
        DatabaseResponseCache sent = new DatabaseResponseCache(app);
        Response[] answer = new Response[1];
        // Polls the cache: get throwing means nothing is stored for the URL yet and counts as not
        // ready, while a normal return ends the wait.
        waitFor(() -> {
            try {
                answer[0] = sent.get(ping, 3600000L);
            } catch (Exception notYet) {
                return false;
            }
            return true;
        });
        // the cache keeps no status: it stores only answers with status 200
        assertNotNull("no answer to the session ping", answer[0]);
    }
}
