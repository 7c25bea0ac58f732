/*
 * Checks that the KLI search service fetches a company page's entries from the local StubServer
 * and stores them under the id pair it was given. The setup points the test API at the server,
 * binds the communication and session services and listens for the service's broadcast with search
 * state 1. The test clears earlier service starts, asks for the search, runs the one started
 * service by hand and polls for up to 60 seconds. It then reads the stored entries back through
 * the infopage query helper.
 */
package com.selvimex.core.android.search.service.mobilebackend;

import static com.selvimex.core.android.testing.AppServices.bind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.searchapi.generic.model.kli.KliEntry;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchQueryHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.resources.StringIds;
import stubserver.StubServer;

/** The KLI heading of a company page is fetched from the mobile backend and stored for its list. */
@RunWith(RobolectricTestRunner.class)
public class PersistingKliSearchServiceTest {

    private StubServer server;
    private Application app;
    private Intent done;

    @Before
    public void start() throws Exception {
        // Port 0 is passed; port() supplies the real one for the address preference.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // the settings document names the mobile backend; the test API points the document at this machine
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        // Without the test API enabled, the address preference above is not the one the services
        // use.
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        bind(Robolectric.setupService(CommunicationManagerService.class));
        bind(Robolectric.setupService(EmmaSessionService.class));
        // Lets the bound services finish what they posted before the search starts.
        ShadowLooper.idleMainLooper();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the broadcast with search state 1 ends the wait; earlier ones are ignored.
                if (SearchErrors.getSearchState(intent) == 1) {
                    done = intent;
                }
            }
        }, new IntentFilter(PersistingKliSearchService.BROADCAST_ACTION));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void entriesOfTheHeadingAreStored() throws Exception {
        shadowOf(app).clearStartedServices(); // the setup's services started the communication manager
        // Queues a start of the KLI service; after the clear above it is the next started service.
        PersistingKliSearchService.search(app, "c001", 1);
        // Robolectric does not run started services, so the queued intent is turned into a service
        // and given one start command with id 1.
        Robolectric.buildService(PersistingKliSearchService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // 1200 rounds of 50 ms is at most 60 seconds. Sleeping lets the network thread work, and
        // idling delivers the posted broadcast to the receiver.
        for (int i = 0; i < 1200 && done == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull("no completed broadcast after 60 s", done);
        assertTrue(SearchErrors.isNoError(done));
        // The same pair given to search() reads the rows back, so a mismatch between storing and
        // querying shows up as an empty list.
        List<KliEntry> entries = InfopageSearchQueryHelper.getQueryHelper(app).getKliEntriesBySelvimexIdAndOtfId("c001", 1);
        assertEquals(4, entries.size());
        // The first entry's label is fixed by the server's data, so this also checks that the
        // stored order is kept.
        assertEquals("Pizzeria Napoli", entries.get(0).getTargetLabel());
    }
}
