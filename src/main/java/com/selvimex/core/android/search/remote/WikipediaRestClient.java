/*
 * Keeps a Wikipedia API proxy built from the inherited adapter builder and rebuilds it when the
 * inherited dirty flag is set. getApi returns the cached proxy under the read lock; if the flag is
 * set, it releases that lock and calls updateInstance, which creates a new proxy and clears the
 * flag under the write lock. The base URL comes from a string resource picked by the test-API
 * flag, and language changes are ignored.
 */
package com.selvimex.core.android.search.remote;

import app.resources.StringIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.RealmGsonApiClient;
import com.selvimex.core.android.droppin.model.rest.wikipedia.Pages;
import com.google.gson.GsonBuilder;


public class WikipediaRestClient extends RealmGsonApiClient {

    private WikipediaApi api;

    private void updateInstance() {
        WRITE_LOCK.lock();
        try {
            this.api = getAdapterBuilder().build().create(WikipediaApi.class);
            // Clearing the flag under the write lock keeps later getApi calls on this proxy until
            // the base marks the adapter dirty again.
            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    public WikipediaApi getApi() {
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
    protected GsonBuilder getGsonBuilder() {
        // Adds PagesDeserializer for the Pages type on top of the inherited Gson setup, so Pages
        // values are read as a keyed object of Page entries.
        GsonBuilder gsonBuilder = super.getGsonBuilder();
        gsonBuilder.registerTypeAdapter(Pages.class, new PagesDeserializer());
        return gsonBuilder;
    }

    @Override
    protected void initServiceUrl() {
        final int urlRes =
                mIsUsingTestApi ?
                        StringIds.wikipedia_url_test : StringIds.wikipedia_url;
        mServiceUrl = CoreApplication.getInstance().getString(urlRes);
    }

    @Override
    protected void onLanguageChanged() {
        // ignore
    }
}
