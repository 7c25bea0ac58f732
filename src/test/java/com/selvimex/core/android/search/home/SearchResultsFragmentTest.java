package com.selvimex.core.android.search.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.generic.endless.EndlessAdapter;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.RouteSearchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import app.resources.StringIds;
import stubserver.StubServer;

/** A search submitted on the map screen fills the result list with the stand-in server's companies. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsFragmentTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        com.facebook.soloader.SoLoader.setInTestMode();
        app = RuntimeEnvironment.getApplication();
        new LookupSettings(app).setConsentDecisionMade(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        for (Class<? extends Service> type : java.util.Arrays.asList(LocationService.class, RouteSearchService.class,
                CommunicationManagerService.class, EmmaSessionService.class)) {
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void companiesOfASubmittedSearchFillTheResultList() throws Exception {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView().onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        CoreApplication.getEventBus().post(new SearchQuery("pizza"));
        ShadowLooper.idleMainLooper();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!PersistingXISearchService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(PersistingXISearchService.class, started).create().startCommand(0, 1);

        SearchResultsFragment fragment = null;
        for (int i = 0; i < 300 && resultCount(fragment) < 4; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            fragment = (SearchResultsFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
        }
        assertNotNull("no result screen", fragment);
        assertEquals(4, resultCount(fragment));
    }

    /** The company rows behind the list's header, footer and pending row; -1 before the list exists. */
    private static int resultCount(SearchResultsFragment fragment) {
        ListAdapter adapter = fragment == null || fragment.getView() == null ? null : fragment.getListView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof EndlessAdapter ? ((EndlessAdapter) adapter).getResultCount() : -1;
    }
}
