package com.selvimex.core.android.infopage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.map.search.delegate.base.CloseableRealmCallback;
import com.selvimex.core.android.search.service.mobilebackend.InfopageResponsePersistorRealm;
import com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.infopage.InfopageResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.StringIds;
import io.realm.Realm;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.StubServer;

/** The company info page is fetched from the mobile backend and stored in the Realm cache for the detail page. */
@RunWith(RobolectricTestRunner.class)
public class InfopageRepositoryTest {

    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        // Port 0 is passed to start, and the port actually used is read back with server.port()
        // when the address string is built below.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // the mobile backend's test address: this machine, under the server's /mb prefix
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port() + "/mb")
                .putBoolean(app.getString(StringIds.dev_setting_enable_test_api_option_key), true).commit();
        // setDirty comes after every settings write, so whatever builds the adapter next sees the
        // test address and both enable flags.
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        // the endpoint setting changed: rebuild the shared adapter, as the app does on a change
        MobileBackendRestAdapter.setDirty();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void infoPageIsStoredForTheDetailPage() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the polling loop below
        // reads, because a captured local boolean cannot be assigned from inside it.
        boolean[] stored = new boolean[1];
        Realm realm = RealmManager.getCacheConfig();
        CloseableRealmCallback callback = new CloseableRealmCallback("test", false, realm) {
            @Override
            public void onSuccess() {
                stored[0] = true;
            }
        };
        // Both callbacks turn a problem into an AssertionError, so a failed fetch or a throwing
        // persist carries its cause instead of only leaving the flag unset.
        new InfopageRepository().fetchInfopage("c001", "se", new Callback<InfopageResponse>() {
            @Override
            public void success(InfopageResponse response, Response raw) {
                try {
                    new InfopageResponsePersistorRealm().persist(response, callback);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        // Runs up to 1200 rounds of 50 ms, about 60 s, and also runs queued main looper tasks each
        // round. It ends early once onSuccess sets the flag, and on timeout it falls through to
        // the query, which then fails.
        for (int i = 0; i < 1200 && !stored[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The query uses selvimexId "c001", the same id passed to fetchInfopage, against the cache
        // Realm that the persistor was handed.
        CompanyDetailRealm company = RealmManager.getCacheConfig().where(CompanyDetailRealm.class).equalTo("selvimexId", "c001").findFirst();
        assertNotNull("the company stored from the answer", company);
        assertEquals("Pizzeria Napoli", company.getName());
    }
}
