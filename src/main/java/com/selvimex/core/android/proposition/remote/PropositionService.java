/*
 * Authenticated Retrofit service for PropositionApi: the base class builds the client, and this
 * subclass supplies the interface, the injection, the base URL and an extra header.
 */
package com.selvimex.core.android.proposition.remote;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.di.ApplicationGraph;
import com.selvimex.core.android.generic.AuthenticatedService;
import com.selvimex.core.android.api.BaseApiClient.HeadersBuilder;

import app.resources.StringIds;

public class PropositionService extends AuthenticatedService<PropositionApi> {

    @Override
    protected Class<PropositionApi> getApiClass() {
        return PropositionApi.class;
    }

    @Override
    protected void inject(ApplicationGraph componentBase) {
        componentBase.injectService(this);

    }


    @Override
    protected void initServiceUrl() {
        // mIsUsingTestApi picks the test or the live URL string resource.
        int serviceUrlId = mIsUsingTestApi ? StringIds.proposition_url_test : StringIds.proposition_url;
        mServiceUrl = CoreApplication.getInstance().getString(serviceUrlId);
    }

    @Override
    protected void onAddHeaders(HeadersBuilder headersBuilder) {
        super.onAddHeaders(headersBuilder);
        // Added after the base headers, so every request also carries INSTANCE-ID.
        headersBuilder.addHeader("INSTANCE-ID", generateInstanceId());
    }

    @Override
    protected void onLanguageChanged() {

    }

}
