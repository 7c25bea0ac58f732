/*
 * Checks that the remote settings document, fetched through the bound communication and session
 * services, reaches both an EmmaConnection and the sticky SettingsWrapper event. It also checks
 * that a later session without the server reads the copy saved earlier. Setup points the developer
 * test-API address preference at the local server's port and enables the test API before it binds
 * the services. Each test waits with AppServices.waitFor for the slots that the
 * runWhenDocumentAvailable callbacks fill.
 */
package com.selvimex.core.android.emma;

import static com.selvimex.core.android.testing.AppServices.bind;
import static com.selvimex.core.android.testing.AppServices.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.SettingsController;
import com.selvimex.core.android.events.SettingsWrapper;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.settings.model.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.StringIds;
import stubserver.StubServer;

/** The remote settings document is fetched from the stand-in server and reaches its users. */
@RunWith(RobolectricTestRunner.class)
public class EmmaSettingsDocumentTest {

    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        // routeHttp is not used here; the app reaches the server through the address preference
        // written below.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // the developer test-API setting points the app at this machine
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        // Enabled before the services are bound below, like the address preference.
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        // the bound services, as Android binds them
        bind(Robolectric.setupService(CommunicationManagerService.class));
        bind(Robolectric.setupService(EmmaSessionService.class));
        // Runs the work that the service setup queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stop() {
        // Null when withoutTheServerTheSavedCopyIsUsed has already stopped the server, so it is
        // not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void settingsReachTheConnectionAndTheStickyEvent() throws Exception {
        EmmaConnection connection = new EmmaConnection(app);
        // A one-slot array, because a lambda can only capture effectively final locals; the slot
        // stays null until the callback runs.
        Settings[] seen = new Settings[1];
        connection.runWhenDocumentAvailable(() -> seen[0] = connection.getSettings());
        // Created with a null state; the wait below also requires the sticky SettingsWrapper event
        // to be present.
        new SettingsController(app).onCreate(null);
        waitFor(() -> seen[0] != null && CoreApplication.getEventBus().getStickyEvent(SettingsWrapper.class) != null);

        assertNotNull("no settings document from the server", seen[0]);
        // The document's logging domain equals this server's base URL.
        assertEquals(server.baseUrl(), seen[0].getTnsLogging().getDomain());
        Settings posted = CoreApplication.getEventBus().getStickyEvent(SettingsWrapper.class).getSettings();
        assertEquals("#dev on", posted.getAppFeatures().getKeywordToEnableDeveloperMode());
        // The revision that was stored for the fetched document.
        assertEquals("1", new EmmaSettingsStore(app).getRevision().getRev());
    }

    @Test
    public void withoutTheServerTheSavedCopyIsUsed() throws Exception {
        // Saved before the server stops, because the saved copy is expected to carry this same
        // domain.
        String base = server.baseUrl();
        EmmaConnection online = new EmmaConnection(app);
        Settings[] seen = new Settings[2];
        online.runWhenDocumentAvailable(() -> seen[0] = online.getSettings());
        waitFor(() -> seen[0] != null);
        assertNotNull("no settings document from the server", seen[0]);
        server.stop();
        // Set to null so that the @After method skips stopping it.
        server = null;

        // A new session service is bound after the server is gone, so the next connection has to
        // use what was saved.
        bind(Robolectric.setupService(EmmaSessionService.class));
        ShadowLooper.idleMainLooper();
        EmmaConnection offline = new EmmaConnection(app);
        offline.runWhenDocumentAvailable(() -> seen[1] = offline.getSettings());
        waitFor(() -> seen[1] != null);
        assertNotNull("no saved settings document", seen[1]);
        // The same domain as the online fetch, so this document is the saved copy.
        assertEquals(base, seen[1].getTnsLogging().getDomain());
    }
}
