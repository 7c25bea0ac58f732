/*
 * Runs a search through the persisting search service end to end against a local StubServer. The
 * setup stores the server's port in the test API address preference, enables the test API, binds
 * the communication and session services and registers a receiver on the service's broadcast
 * action. search() writes the parameters into an intent, asks for the broadcast request and skips
 * the started services until it reaches the search service. It then runs that service by hand and
 * waits up to 60 seconds for the broadcast. The tests read what the broadcast points to: stored
 * companies, or the no-hits and network flags.
 */
package com.selvimex.core.android.search.service;

import static com.selvimex.core.android.testing.AppServices.bind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.resources.StringIds;
import stubserver.StubServer;

/** A submitted search is fetched from the stand-in XI server, stored in core_search.db and announced. */
@RunWith(RobolectricTestRunner.class)
public class PersistingXISearchServiceTest {

    private StubServer server;
    private Application app;
    private Intent done;

    @Before
    public void start() throws Exception {
        // Port 0 is passed, and the port actually in use is read back through port() for the
        // address preference below.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        bind(Robolectric.setupService(CommunicationManagerService.class));
        bind(Robolectric.setupService(EmmaSessionService.class));
        // Runs whatever the binding posted to the main looper, so both services are ready before
        // any search starts.
        ShadowLooper.idleMainLooper();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the broadcast whose search state is 1 is kept, which the test treats as the
                // completed one; other broadcasts on the action leave done null and the wait goes
                // on.
                if (SearchErrors.getSearchState(intent) == 1) {
                    done = intent;
                }
            }
        }, new IntentFilter(PersistingXISearchService.BROADCAST_ACTION));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * At most 1200 rounds of 50 ms, so 60 seconds. It returns quietly on timeout and leaves the
     * assertion to the caller. Sleeping lets the network thread progress, and idling the main
     * looper delivers the broadcasts it posted to the receiver.
     */
    private static void waitFor(BooleanSupplier ready) throws InterruptedException {
        for (int i = 0; i < 1200 && !ready.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private Intent search(String query) throws Exception {
        // The provider name is left empty; only the coordinates are passed to the service.
        Location location = new Location("");
        location.setLatitude(59.33);
        location.setLongitude(18.06);
        Intent intent = new Intent();
        // The parameters go into the intent's extras, and the started service reads them from
        // there.
        PersistingXISearchService.writeSearchParams(intent, query, "", 25, 0, location,
                CoreSearchResult.DisplayType.UNKNOWN, "", 12, false, SearchIntents.SearchPhase.FIRST);
        // The broadcast request queues service starts in Robolectric's started-service list
        // without running them, hence the loop below.
        PersistingXISearchService.startBroadcastRequest(app, intent);
        Intent started;
        do { // the communication service was started first
            started = shadowOf(app).getNextStartedService();
        } while (!PersistingXISearchService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric never runs a started service itself, so it is built from the captured
        // intent, created and given one start command with flags 0 and start id 1.
        Robolectric.buildService(PersistingXISearchService.class, started).create().startCommand(0, 1);
        waitFor(() -> done != null);
        assertNotNull("no completed broadcast after 60 s", done);
        return done;
    }

    @Test
    public void companiesOfASearchAreStoredUnderItsResultId() throws Exception {
        Intent result = search("pizza");

        assertTrue(SearchErrors.isNoError(result));
        CoreSearchQueryHelper queryHelper = CoreSearchQueryHelper.getQueryHelper(app);
        List<Company> companies = queryHelper.getCompaniesForSearchResultId(SearchIntents.getSearchResultId(result));
        // The server's data has four companies for this query, and each must carry the query's
        // stem; the failure message shows the offending company info.
        assertEquals(4, companies.size());
        for (Company company : companies) {
            assertTrue(company.getCompanyInfo(), company.getCompanyInfo().toLowerCase().contains("pizz"));
        }
    }

    @Test
    public void aSearchWithoutHitsReportsNoHits() throws Exception {
        // A query that matches nothing: the server answers, so the broadcast must flag no hits but
        // no network error.
        Intent result = search("zzzxqy");

        assertTrue(SearchErrors.getNoHitsError(result));
        assertFalse(SearchErrors.getNetworkError(result));
    }
}
