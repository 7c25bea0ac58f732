/*
 * Builds and caches a Retrofit API proxy whose requests carry an Authorization header made from
 * the injected TokenManager's token. getApi returns the cached proxy under the read lock; when the
 * dirty flag is set, it calls updateInstance, which rebuilds the proxy under the write lock. The
 * OkHttp authenticator answers an authentication challenge by marking the proxy dirty, refreshing
 * the token and retrying with the new header. If the refresh fails, it throws
 * UserLoggedOutException. Subclasses supply the API interface and perform injection, which the
 * constructor runs so that sessionManager is set before use.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.BaseApiClient;
import com.selvimex.core.android.di.ApplicationGraph;
import com.selvimex.core.android.login.UserLoggedOutException;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.login.model.AccessToken;
import com.jakewharton.retrofit.Ok3Client;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit.RestAdapter;

/**
 * API client whose calls are authorized with the access token of the TokenManager.
 * On an authentication challenge the token is refreshed and the request retried.
 *
 * @param <T> client class for Retrofit
 */
public abstract class AuthenticatedService<T> extends BaseApiClient {

    /**
     * Filled by AuthenticatedServiceInjector. It must be non-null before getApi or any header is
     * built.
     */
    TokenManager sessionManager;
    private T adapter;

    protected abstract Class<T> getApiClass();

    public AuthenticatedService() {
        // Runs inside the superclass constructor, so a subclass's inject must not rely on that
        // subclass's own field initializers, which run afterwards.
        inject(CoreApplication.getComponent());
    }

    private Ok3Client buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.authenticator(new Authenticator() {
            @Override public Request authenticate(Route route, Response response) {
                // Set before the refresh, so the next getApi rebuilds the client even if the
                // refresh throws.
                mIsAdapterDirty = true;
                if (!sessionManager.refreshToken()) {
                    throw new UserLoggedOutException();
                }
                // Retries the original request with a header built from the refreshed token.
                // header() replaces any Authorization value already on the request.
                return response.request().newBuilder()
                        .header("Authorization", authHeader()).build();
            }
        });
        
        OkHttpClient client = builder.build();
        Ok3Client adapter = new Ok3Client(client);
        return adapter;
    }

    private String authHeader() {
        // Assumes a token exists; getApi guards this by returning null when getToken is null.
        AccessToken accessToken = sessionManager.getToken();
        return accessToken.getTokenType() + " " + accessToken.getAccessToken();
    }

    protected abstract void inject(ApplicationGraph applicationGraph);

    public T getApi() {
        READ_LOCK.lock();
        try {
            // Without a token, callers get null instead of a proxy.
            if (sessionManager.getToken() == null) {
                return null;
            } else if (!mIsAdapterDirty) {
                return adapter;
            }
        }
        finally {
            READ_LOCK.unlock();
        }

        // Reached only when the proxy is dirty. The read lock is already released here, before
        // updateInstance takes the write lock.
        updateInstance();
        return adapter;
    }

    @Override
    protected void onAddHeaders(HeadersBuilder headersBuilder) {
        super.onAddHeaders(headersBuilder);
        // Adds the current token's header on top of the base headers.
        headersBuilder.addHeader("Authorization", authHeader());
    }

    protected void updateInstance() {
        WRITE_LOCK.lock();
        try {
            if (!mIsAdapterDirty) {
                // another thread has already rebuilt the adapter
                return;
            }

            RestAdapter.Builder restAdapterBuilder = getAdapterBuilder();

            // Each rebuild creates a fresh OkHttp client carrying the authenticator.
            restAdapterBuilder.setClient(buildHttpClient());
            adapter = restAdapterBuilder.build().create(getApiClass());
            // Cleared only after a successful build. If building throws, the flag stays set and
            // the next getApi tries again.
            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }



}
