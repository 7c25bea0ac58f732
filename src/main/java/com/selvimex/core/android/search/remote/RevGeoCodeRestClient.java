/*
 * Keeps a reverse-geocoding API proxy built from the inherited adapter builder and rebuilds it
 * when the inherited dirty flag is set. getApi returns the cached proxy while holding the read
 * lock; if the flag is set, it releases that lock and calls updateInstance, which creates a new
 * proxy and clears the flag under the write lock. The base URL comes from a string resource picked
 * by the test-API flag.
 */
package com.selvimex.core.android.search.remote;

import app.resources.StringIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.RealmGsonApiClient;


public class RevGeoCodeRestClient extends RealmGsonApiClient {

    private RevGeocodeApi api;

    private void updateInstance() {
        WRITE_LOCK.lock();
        try {
            this.api = getAdapterBuilder().build().create(RevGeocodeApi.class);
            // Resetting the flag under the write lock lets subsequent getApi calls return this
            // proxy until the base marks the adapter dirty again.
            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    public RevGeocodeApi getApi() {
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
                        StringIds.rev_geo_code_url_test : StringIds.rev_geo_code_url;
        mServiceUrl = CoreApplication.getInstance().getString(urlRes);
    }

    @Override
    protected void onLanguageChanged() {
        // ignore
    }
}
