/*
 * Extends the base client's adapter setup so every request built from it carries three more query
 * parameters: a fixed profile, a key, and a country read from the app's string resources.
 */
package com.selvimex.core.android.search.suggest.remote;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.BaseApiClient;

import app.resources.StringIds;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public abstract class SuggestRestBase extends BaseApiClient {
    @Override
    protected RestAdapter.Builder getAdapterBuilder() {
        final RestAdapter.Builder builder = super.getAdapterBuilder();
        builder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addQueryParam("profile", "AndroidCore");
                request.addQueryParam("key", "YOUR_API_KEY");
                // Read on each request, so the country value follows the resource as it stands
                // when the request is sent, not when the adapter was built.
                request.addQueryParam("country", CoreApplication.getAppContext().getString(StringIds.appCode));
            }
        });
        return builder;
    }
}
