/*
 * Assembles an authorization request URI from a base URL and the four OAuth 2 query parameters.
 * Callers fill a Builder, then build() copies its values into final fields and computes the Uri
 * once in the constructor, so later changes to the Builder do not affect an instance already
 * built.
 */
package com.selvimex.core.android.login.model;

import android.net.Uri;

public class LoginUri {

    public static final String CLIENT_ID_PARAM = "client_id";
    public static final String SCOPE_PARAM = "scope";
    public static final String RESPONSE_TYPE_PARAM = "response_type";
    public static final String REDIRECT_URI_PARAM = "redirect_uri";

    /**
     * Setters return the builder for chaining and may be called in any order or not at all; an
     * unset value stays null.
     */
    public static final class Builder {
        private String mUrlPath;
        private String mClientId;
        private String mResponseType;
        private String mScope;
        private String mRedirectUri;

        public Builder(String urlPath) {
            mUrlPath = urlPath;
        }

        public LoginUri build() {
            return new LoginUri(this);
        }

        public Builder withClientId(String clientId) {
            mClientId = clientId;
            return this;
        }

        public Builder withRedirectUri(String redirectUri) {
            mRedirectUri = redirectUri;
            return this;
        }

        public Builder withResponseType(String responseType) {
            mResponseType = responseType;
            return this;
        }

        public Builder withScope(String scope) {
            mScope = scope;
            return this;
        }
    }

    private final String mUrlPath;
    private final String mClientId;
    private final String mResponseType;
    private final String mScope;
    private final String mRedirectUri;
    private final Uri mUri;

    /**
     * Appends the four parameters in a fixed order after any query already in the base URL;
     * Uri.Builder encodes each value, so a scope of read write is sent as read%20write.
     */
    private Uri createUri() {
        Uri baseUri = Uri.parse(mUrlPath);
        Uri.Builder uriBuilder = baseUri.buildUpon();
        uriBuilder.appendQueryParameter(CLIENT_ID_PARAM, mClientId);
        uriBuilder.appendQueryParameter(SCOPE_PARAM, mScope);
        uriBuilder.appendQueryParameter(RESPONSE_TYPE_PARAM, mResponseType);
        uriBuilder.appendQueryParameter(REDIRECT_URI_PARAM, mRedirectUri);
        return uriBuilder.build();
    }

    public String getClientId() {
        return mClientId;
    }

    public String getRedirectUri() {
        return mRedirectUri;
    }

    public String getResponseType() {
        return mResponseType;
    }

    public String getScope() {
        return mScope;
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * createUri runs last because it reads the fields assigned just above; calling it earlier
     * would build the URI from nulls.
     */
    private LoginUri(Builder builder) {
        mUrlPath = builder.mUrlPath;
        mClientId = builder.mClientId;
        mResponseType = builder.mResponseType;
        mScope = builder.mScope;
        mRedirectUri = builder.mRedirectUri;
        mUri = createUri();
    }

}
