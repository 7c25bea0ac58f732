/*
 * Fetches social hub images for one or more ids. Nothing runs unless the country code resource is
 * non-empty. A single id that already has cached images skips the network; otherwise the images
 * endpoint is queried through Retrofit and the response is persisted to Realm. The per-fetch Realm
 * belongs to SocialHubCallback, which posts a SocialHubResultEvent with all requested ids and any
 * error before closing it. Unlike the info page flow, no SearchToggle is posted at the start or at
 * the end.
 */
package com.selvimex.core.android.map.search.delegate;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.map.search.delegate.base.CloseableRealmCallback;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;
import com.selvimex.core.android.map.search.event.SocialHubResultEvent;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;
import com.selvimex.core.android.searchapi.socialhub.realm.persistor.SocialHubPersistor;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubServiceGenerator;
import com.selvimex.core.android.searchapi.socialhub.retrofit.model.RestSocialHubImageResponse;

import app.resources.StringIds;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocialHubSearchDelegate extends SearchDelegateBase {

    /**
     * Holds the caller's id list by reference and passes that same list into each result event.
     */
    private static class SocialHubCallback extends CloseableRealmCallback {
        private final List<String> selvimexIds;

        public SocialHubCallback(List<String> selvimexIds, Realm realm) {
            // closeOnComplete is false, so closing the Realm posts no SearchToggle.
            super("SocialHubSearchDelegate", false, realm);

            this.selvimexIds = selvimexIds;
        }

        @Override
        public void onError(Throwable error) {
            CoreApplication.getEventBus().post(new SocialHubResultEvent(selvimexIds, error));

            CoreLog.logThrowable(TAG, "Error during social hub request", error);
            super.onError(error);
        }

        @Override
        public void onSuccess() {
            CoreApplication.getEventBus().post(new SocialHubResultEvent(selvimexIds, null));
            super.onSuccess();
        }
    }

    public static final String TAG = "com.selvimex.core.android.map.e0.b.b";

    private final SocialHubServiceGenerator serviceGenerator = new SocialHubServiceGenerator();
    private final SocialHubPersistor socialHubPersistor = new SocialHubPersistor();

    public SocialHubSearchDelegate(){
        super("SocialHubSearchDelegate");
    }

    /**
     * A null or empty id returns false without querying, as StringUtils.isEmpty treats both as
     * empty. Any stored response whose ecoId equals the id counts as cached, whatever its content.
     */
    private boolean hasCachedImages(String selvimexId, Realm realm) {
        if (StringUtils.isEmpty(selvimexId)) {
            return false;
        }

        RealmQuery<SocialHubImageResponse> query = realm.where(SocialHubImageResponse.class);
        query.equalTo("ecoId", selvimexId);

        return query.findFirst() != null;
    }

    private void fetchSocialHubImages(SocialHubIds ids, String countryCode) {
        Realm realm = RealmManager.getCacheConfig();
        List<String> selvimexIds = ids.getSelvimexIds();

        // The cache shortcut applies only to exactly one id. With two or more ids, or none, the
        // request always runs, even when each id is already cached.
        if (selvimexIds.size() == 1 && hasCachedImages(selvimexIds.get(0), realm)) {
            realm.close();
            return;
        }

        final SocialHubCallback callback = new SocialHubCallback(selvimexIds, realm);

        // The persistor receives the callback so the Realm closes once persisting ends; a failed
        // request skips persisting and goes straight to onError.
        serviceGenerator.createSocialHubService().search(countryCode, ids, ".images", new retrofit.Callback<List<RestSocialHubImageResponse>>() {
            @Override
            public void success(List<RestSocialHubImageResponse> restSocialHubImageResponses, Response response) {
                socialHubPersistor.persistSocialMediaImages(restSocialHubImageResponses, callback);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * An empty or missing country code returns silently: no Realm is opened and no event is
     * posted.
     */
    public void loadSocialHubImages(SocialHubIds socialHubIds) {
        String countryCodeSocialHub = CoreApplication.getInstance().getString(StringIds.countryCodeSocialHub);

        if (StringUtils.isEmpty(countryCodeSocialHub)) {
            return;
        }

        fetchSocialHubImages(socialHubIds, countryCodeSocialHub);
    }
}
