/*
 * Holds a lazily built PropositionApi proxy and rebuilds it when the base client marks its adapter
 * dirty. getApi checks mIsAdapterDirty under the read lock, and updateInstance rebuilds the proxy
 * under the write lock. initServiceUrl picks the test or production URL resource, and onAddHeaders
 * adds an instance id header.
 */
package com.selvimex.core.android.proposition.api;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.BaseApiClient;
import com.selvimex.core.android.api.RealmGsonApiClient;

import app.resources.StringIds;

public class PropositionApiHolder extends RealmGsonApiClient {

    private PropositionApi api;

    private void updateInstance() {
        WRITE_LOCK.lock();
        try {
            // The flag is cleared only after create returns, so a failed build leaves it set and
            // the next getApi tries again.
            api = getAdapterBuilder().build().create(PropositionApi.class);
            mIsAdapterDirty = false;
        }finally {
            WRITE_LOCK.unlock();
        }
    }

    @Override
    protected void onLanguageChanged() {
    }

    /**
     * On the fast path the cached proxy is returned while the read lock is held. Otherwise the
     * read lock is released in finally before updateInstance takes the write lock, and api is read
     * afterwards without a lock.
     */
    public PropositionApi getApi() {
        READ_LOCK.lock();
        try {
            if (!mIsAdapterDirty) {
                return api;
            }
        }finally {
            READ_LOCK.unlock();
        }

        updateInstance();
        return api;

    }

    @Override
    protected void initServiceUrl() {
        int url = mIsUsingTestApi ? StringIds.proposition_url_test : StringIds.proposition_url;
        mServiceUrl = CoreApplication.getInstance().getString(url);
    }

    @Override
    protected void onAddHeaders(BaseApiClient.HeadersBuilder headersBuilder) {
        super.onAddHeaders(headersBuilder);
        // Runs after the base headers have been added, so INSTANCE-ID is appended to them.
        headersBuilder.addHeader("INSTANCE-ID", generateInstanceId());
    }
}
