/*
 * Keeps a street-view API proxy made from the inherited adapter builder and remakes it when the
 * inherited dirty flag is set. getApi returns the cached proxy under the read lock; when the flag
 * is set, it lets go of that lock and calls updateInstance, which builds a fresh proxy and clears
 * the flag under the write lock. The base URL is a string resource chosen by the test-API flag.
 */
package com.selvimex.core.android.search.remote;

import app.resources.StringIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.RealmGsonApiClient;


public class StreetViewRestClient extends RealmGsonApiClient {

    private StreetViewApi api;

    private void updateInstance() {
        WRITE_LOCK.lock();
        try {
            this.api = getAdapterBuilder().build().create(StreetViewApi.class);
            // Because the flag is cleared under the write lock, later getApi calls return this
            // proxy until the base marks the adapter dirty again.
            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    public StreetViewApi getApi() {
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
                        StringIds.street_view_url_test : StringIds.street_view_url;
        mServiceUrl = CoreApplication.getInstance().getString(urlRes);
    }

    @Override
    protected void onLanguageChanged() {
        // ignore
    }
}
