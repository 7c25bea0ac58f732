/*
 * Keeps one SuggestApi instance and rebuilds it whenever the base client marks the adapter dirty.
 * getApi returns the current instance under the read lock; when the adapter is dirty it calls
 * updateInstance, which checks again under the write lock, so only the first of several racing
 * callers rebuilds.
 */
package com.selvimex.core.android.search.suggest.remote;

import com.selvimex.core.android.CoreApplication;

import app.resources.StringIds;

public class SuggestServiceHolder extends SuggestRestBase {

    private SuggestApi api;

    public SuggestApi getApi() {
        READ_LOCK.lock();
        try {
            if (!mIsAdapterDirty) {
                return api;
            }
        } finally {
            // The read lock is released before updateInstance takes the write lock.
            READ_LOCK.unlock();
        }
        updateInstance();
        return api;
    }

    @Override
    protected void onLanguageChanged() {
        // Intentionally left empty
    }

    @Override
    protected void initServiceUrl() {
        // The test URL resource is chosen when the base client reports that the test API is in
        // use.
        int id = mIsUsingTestApi
                ? StringIds.suggestions_url_test
                : StringIds.suggestions_url;
        mServiceUrl = CoreApplication.getAppContext().getString(id);
    }

    protected void updateInstance() {
        WRITE_LOCK.lock();
        try {
            // Checked again because another thread may have rebuilt the api between the read-lock
            // check and taking this lock.
            if (!mIsAdapterDirty) {
                return;
            }
            api = getAdapterBuilder().build().create(SuggestApi.class);
            // Cleared only after the new api is assigned, so a reader that sees a clean flag gets
            // a built instance.
            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }
}
