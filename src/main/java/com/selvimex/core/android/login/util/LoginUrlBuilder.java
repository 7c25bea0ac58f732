/*
 * Builds the login page URI for a given redirect, taking the base URL and client id from the
 * LoginApiClient and fixing response_type to code and scope to all.
 */
package com.selvimex.core.android.login.util;

import android.net.Uri;

import com.selvimex.core.android.api.LoginApiClient;
import com.selvimex.core.android.login.model.LoginUri;

public class LoginUrlBuilder {
    public static Uri buildLoginUri(String redirectUri, LoginApiClient loginApiClient) {
        LoginUri.Builder uriBuilder = new LoginUri.Builder(loginApiClient.getLoginUrl());

        uriBuilder.withClientId(loginApiClient.getClientId())
                .withResponseType("code")
                .withScope("all");

        uriBuilder.withRedirectUri(redirectUri);
        LoginUri loginUri = uriBuilder.build();
        return loginUri.getUri();
    }
}
