/*
 * Loads a company info page on demand. The local Realm cache is checked first, and only on a miss,
 * or when the cached entry is an error, is the page fetched over Retrofit and persisted. The Realm
 * opened in fetchInfoPage then belongs to InfoPageCallback. On success or failure the callback
 * posts an InfoPageResultEvent with the id and any error, then closes the Realm. Since
 * closeOnComplete is true, it also posts SearchToggle(tag, true), after postSearchFinished posted
 * SearchToggle(tag, false) when the request started.
 */
package com.selvimex.core.android.map.search.delegate;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.infopage2.InfopageRepository;
import com.selvimex.core.android.map.search.delegate.base.CloseableRealmCallback;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;
import com.selvimex.core.android.map.search.event.InfoPageResultEvent;
import com.selvimex.core.android.search.service.mobilebackend.InfopageResponsePersistorRealm;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.infopage.InfopageResponse;

import app.resources.StringIds;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InfoPageSearchDelegate extends SearchDelegateBase {

    /**
     * The event is posted before super closes the Realm, so subscribers see it while the Realm is
     * still open. TAG here resolves to the outer class's static constant.
     */
    private static class InfoPageCallback extends CloseableRealmCallback {
        private final String selvimexId;

        public InfoPageCallback(String selvimexId, Realm realm) {
            super("InfoPageSearchDelegate", true, realm);
            this.selvimexId = selvimexId;
        }

        @Override
        public void onError(Throwable error) {
            CoreApplication.getEventBus().post(new InfoPageResultEvent(selvimexId, error));
            CoreLog.logThrowable(TAG, "Error during info page request", error);
            super.onError(error);
        }

        @Override
        public void onSuccess() {
            CoreApplication.getEventBus().post(new InfoPageResultEvent(selvimexId, null));
            super.onSuccess();
        }
    }

    public static final String TAG = "com.selvimex.core.android.map.e0.b.a";

    /**
     * One repository and one persistor per delegate; the facade reuses the delegate, so these are
     * reused too.
     */
    private final InfopageRepository infoPageService = new InfopageRepository();
    private final InfopageResponsePersistorRealm infoPagePersistor = new InfopageResponsePersistorRealm();

    public InfoPageSearchDelegate(){
        super("InfoPageSearchDelegate");
    }

    /**
     * Only the first matching row decides the result. If it is an error entry, every row with this
     * id is deleted and false is returned, so one bad row forces a refetch even when other rows
     * are fine.
     */
    private boolean hasValidCache(String selvimexId, Realm realm) {
        RealmQuery<CompanyDetailRealm> query = realm.where(CompanyDetailRealm.class);
        query.equalTo("selvimexId", selvimexId);
        RealmResults<CompanyDetailRealm> results = query.findAll();
        boolean hasValidCache = !results.isEmpty();
        if (hasValidCache) {
            CompanyDetailRealm detail = results.first();
            // Cached error entries are removed so the info page is requested again
            if (detail.isError()) {
                realm.beginTransaction();
                results.deleteAllFromRealm();
                realm.commitTransaction();

                hasValidCache = false;
            }
        }
        return hasValidCache;
    }

    /**
     * The app code comes from a string resource, so callers only supply the id.
     */
    public void loadInfoPage(String selvimexId) {
        fetchInfoPage(selvimexId, CoreApplication.getInstance().getString(StringIds.appCode));
    }

    public void fetchInfoPage(final String selvimexId, String appCode) {
        // This Realm is handed to the callback, which closes it when the request ends; on the
        // cache-hit return it is closed here.
        Realm realm = RealmManager.getCacheConfig();
        if (hasValidCache(selvimexId, realm)) {
            realm.close();
            return;
        }

        // Posted only on a cache miss; a cache hit returns without any event.
        postSearchFinished();

        // One callback serves both the success and the failure path, so the Realm is closed
        // exactly once either way.
        final InfoPageCallback callback = new InfoPageCallback(selvimexId, realm);

        infoPageService.fetchInfopage(selvimexId, appCode, new retrofit.Callback<InfopageResponse>() {
            @Override
            public void success(InfopageResponse infopageResponse, Response response) {
                try {
                    infoPagePersistor.persist(infopageResponse, callback);
                } catch (APINoHitsException error) {
                    callback.onError(error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onError(error);
            }
        });
    }
}
