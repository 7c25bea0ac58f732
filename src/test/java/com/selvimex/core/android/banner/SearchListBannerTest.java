/*
 * Drives a real search through the map screen and catches the ad request of the result list's
 * banner row. A Robolectric shadow on the ad request builder saves each extras bundle into a
 * static list. setUp records a consent decision with ads consent declined, points the app at a
 * local StubServer and registers four app services so that binding to them works. The test posts a
 * search, starts the search service by hand and lays out the result rows until one ad request
 * appears. It then checks that this request is the only one and that its npa extra is "1".
 */
package com.selvimex.core.android.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.search.home.SearchResultsFragment;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.RouteSearchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceIds;
import app.resources.StringIds;
import stubserver.StubServer;

/** Without consent, the banner row of a search's result list asks for non-personalised ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchListBannerTest.ShadowAdRequestBuilder.class, instrumentedPackages = "com.google.android.gms.ads")
public class SearchListBannerTest {

    /** The ad request's extras, which the ads stand-in keeps nowhere. */
    @Implements(AdManagerAdRequest.Builder.class)
    public static class ShadowAdRequestBuilder {
        /**
         * Static, because the shadow instance that records a bundle is not the one the test reads
         * from.
         */
        static final List<Bundle> EXTRAS = new ArrayList<>();
        @RealObject
        AdManagerAdRequest.Builder real;

        @Implementation
        protected AdManagerAdRequest.Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            EXTRAS.add(extras);
            // Returns the real builder, so calls chained on the builder still work.
            return real;
        }
    }

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        com.facebook.soloader.SoLoader.setInTestMode();
        app = RuntimeEnvironment.getApplication();
        LookupSettings consent = new LookupSettings(app);
        consent.setConsentDecisionMade(true);
        // The decision counts as made but declined, which is the state the test expects to yield
        // non-personalised ads.
        consent.setAdmobFirebaseAccepted(false);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        for (Class<? extends Service> type : java.util.Arrays.asList(LocationService.class, RouteSearchService.class,
                CommunicationManagerService.class, EmmaSessionService.class)) {
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            // Robolectric does not start services on bind by itself. Each service is created here,
            // and its binder is registered for its intent, so bindService calls from the screen
            // are answered with that binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListBannerAsksForNonPersonalisedAds() throws Exception {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView().onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        // The search is started through the event bus, as the app's own search input would start
        // it.
        CoreApplication.getEventBus().post(new SearchQuery("pizza"));
        ShadowLooper.idleMainLooper();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!PersistingXISearchService.class.getName().equals(started.getComponent().getClassName()));
        // A started service is not run by Robolectric, so it is created and given its start
        // command here with that intent.
        Robolectric.buildService(PersistingXISearchService.class, started).create().startCommand(0, 1);

        // Polls for up to about 60 s, in 50 ms steps, until the shadow has recorded an ad request.
        for (int i = 0; i < 1200 && ShadowAdRequestBuilder.EXTRAS.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            SearchResultsFragment results = (SearchResultsFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
            // The results fragment or its view may not exist yet in a given round, so each lookup
            // is guarded against null.
            ListView list = results == null || results.getView() == null ? null : results.getListView();
            ListAdapter rows = list == null ? null : list.getAdapter();
            // the rows as the list lays them out on a screen
            for (int row = 0; rows != null && row < rows.getCount(); row++) {
                // Asking the adapter for each row with no view to reuse builds every row, the
                // banner row too, which is what sends the ad request.
                rows.getView(row, null, list);
            }
        }
        // Exactly one request, so the row was built once and no other banner asked for an ad.
        assertEquals("the list banner's ad requests", 1, ShadowAdRequestBuilder.EXTRAS.size());
        assertEquals("1", ShadowAdRequestBuilder.EXTRAS.get(0).getString("npa"));
    }
}
