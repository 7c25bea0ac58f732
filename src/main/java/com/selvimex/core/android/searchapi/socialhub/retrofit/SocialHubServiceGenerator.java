/*
 * Builds and caches the Retrofit ISocialHubService on top of RealmGsonApiClient, rebuilding it
 * only when the inherited mIsAdapterDirty flag is set. Callers get the service from
 * createSocialHubService(). The base URL comes from a string resource chosen by the test-API flag,
 * and every request carries an ApiKey header besides the base class headers.
 */
package com.selvimex.core.android.searchapi.socialhub.retrofit;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.BaseApiClient;
import com.selvimex.core.android.api.RealmGsonApiClient;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.StringIds;

import retrofit.RestAdapter;

public class SocialHubServiceGenerator extends RealmGsonApiClient {

    private ISocialHubService mSocialHubService;
    private void updateInstance() {
        WRITE_LOCK.lock();
        try {

            // The write lock makes the rebuild and the flag reset one step, so readers never see a
            // cleared flag with an old service.
            final RestAdapter.Builder adapterBuilder = getAdapterBuilder();
            final RestAdapter restAdapter = adapterBuilder.build();
            mSocialHubService = restAdapter.create(ISocialHubService.class);
            mIsAdapterDirty = false;

        } finally {
            WRITE_LOCK.unlock();
        }
    }

    public ISocialHubService createSocialHubService() {
        // Fast path under the read lock: a clean adapter returns the cached service. Otherwise the
        // lock is released first and updateInstance takes the write lock, since the read lock must
        // not be held while taking the write lock.
        READ_LOCK.lock();
        try {
            if (!mIsAdapterDirty) {
                return mSocialHubService;
            }
        } finally {
            READ_LOCK.unlock();
        }
        updateInstance();
        return mSocialHubService;
    }

    @Override
    protected void initServiceUrl() {

        // mIsUsingTestApi picks the test URL resource. The string is read from the application
        // context, so it follows the current resources.
        int resourceId = mIsUsingTestApi ? StringIds.social_hub_url_test : StringIds.social_hub_url;
        mServiceUrl = CoreApplication.getAppContext().getString(resourceId);
    }

    @Override
    protected void onAddHeaders(BaseApiClient.HeadersBuilder headersBuilder) {
        super.onAddHeaders(headersBuilder);
        // The super call keeps the base headers, and ApiKey is added after them.
        headersBuilder.addHeader("ApiKey", ResourceHelper.getString2(StringIds.social_hub_api_key));
    }

    @Override
    protected void onLanguageChanged() {

    }

}
