/*
 * Builds and caches the Retrofit client for the geocoding endpoint, guarded by a read/write lock
 * pair. getApi returns the cached client while the dirty flag is clear and otherwise rebuilds it;
 * initServiceUrl picks the test or production URL resource.
 */
package com.selvimex.core.android.geocode2;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.RealmGsonApiClient;

import app.resources.StringIds;

public class GeocodeService extends RealmGsonApiClient
{
    private GeocodeApi api;

    @Override
    protected void onLanguageChanged()
    {

    }

    private void updateInstance()
    {
        WRITE_LOCK.lock();
        try
        {
            api = getAdapterBuilder().build().create(GeocodeApi.class);
            mIsAdapterDirty = false;
        }
        finally
        {
            WRITE_LOCK.unlock();
        }
    }


    public GeocodeApi getApi()
    {
        READ_LOCK.lock();
        try
        {
            if (!mIsAdapterDirty)
            {
                return api;
            }
        }
        finally
        {
            READ_LOCK.unlock();
        }
        // Reached only when the flag was dirty; the read lock has already been released, and
        // updateInstance takes the write lock to rebuild and clear the flag.
        updateInstance();
        return api;
    }

    @Override
    protected void initServiceUrl()
    {
        int urlId = mIsUsingTestApi ? StringIds.rev_geo_code_url_test : StringIds.rev_geo_code_url;
        mServiceUrl = CoreApplication.getAppContext().getString(urlId);
    }
}
