/*
 * Keeps a weather API proxy built from the inherited adapter builder and rebuilds it whenever the
 * inherited dirty flag is set. getApi returns the cached proxy under the read lock; when the flag
 * is set, it releases that lock and calls updateInstance, which builds a new proxy and clears the
 * flag under the write lock. The base URL is read from a string resource chosen by the test-API
 * flag.
 */
package com.selvimex.core.android.search.remote;

import app.resources.StringIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.RealmGsonApiClient;


public class OpenWeatherRestClient extends RealmGsonApiClient {

    private OpenWeatherApi api;

    private void updateInstance() {
        WRITE_LOCK.lock();
        try {
            this.api = getAdapterBuilder().build().create(OpenWeatherApi.class);
            // Clearing the flag inside the write lock means later getApi calls reuse this proxy
            // until the base marks the adapter dirty again.
            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    public OpenWeatherApi getApi() {
        READ_LOCK.lock();
        try {
            if (!mIsAdapterDirty) {
                return api;
            }

            // let go of read lock
        } finally {
            READ_LOCK.unlock();
        }

        // create a new instance for write lock to pick up the changes
        updateInstance();

        return api;
    }

    @Override
    protected void initServiceUrl() {
        final int urlRes =
                mIsUsingTestApi ?
                        StringIds.open_weather_url_test : StringIds.open_weather_url;
        mServiceUrl = CoreApplication.getInstance().getString(urlRes);
    }

    @Override
    protected void onLanguageChanged() {
        // ignore
    }
}
