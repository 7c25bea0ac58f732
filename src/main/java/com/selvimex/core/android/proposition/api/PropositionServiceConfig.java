/*
 * API client configuration that resolves the same test or production proposition URL as
 * PropositionApiHolder, but adds no headers of its own and builds no endpoint proxy.
 */
package com.selvimex.core.android.proposition.api;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.BaseApiClient;

import app.resources.StringIds;

public class PropositionServiceConfig extends BaseApiClient {

    @Override
    protected void onLanguageChanged() {

    }

    @Override
    protected void initServiceUrl() {
        // mIsUsingTestApi selects which string resource id to use, and the id is resolved to the
        // URL text through the application instance.
        int url = mIsUsingTestApi ? StringIds.proposition_url_test : StringIds.proposition_url;
        mServiceUrl = CoreApplication.getInstance().getString(url);
    }

}
