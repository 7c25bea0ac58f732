/*
 * Login client that picks the client id, secret, auth URL and login URL from string resources for
 * either the test or the production API. It builds a cached AuthApi whose requests carry HTTP
 * Basic credentials and a JSON Accept header. Getters read under the read lock, and the AuthApi is
 * rebuilt under the write lock only while the base class has the adapter marked dirty.
 */
package com.selvimex.core.android.api;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.util.Base64;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.api.AuthApi;

import app.resources.StringIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.RestAdapter;

public class LoginApiClient extends BaseApiClient {

	public static final String TAG = "com.selvimex.core.android.j0.d";

	private AuthApi authApi;

	private String loginUrl;
	private String clientSecret;
	private String clientId;

	public LoginApiClient() {
		super();
		initServiceUrl();
	}

	private static String basicAuthHeader(
			String clientId, String clientSecret
	)
	{
		// Example: id "abc" and secret "xyz" give "Basic YWJjOnh5eg=="; NO_WRAP keeps the Base64
		// text free of line breaks, which a header value cannot contain.
		return "Basic " + Base64
				.encodeToString(
						(clientId + ":" + clientSecret).getBytes(), Base64.NO_WRAP
				);
	}

	private void updateLoginUrl() {
		int loginUrlResourceId = mIsUsingTestApi ?
				StringIds.login_url_test :
				StringIds.login_url;
		Context context = CoreApplication.getAppContext();
		// The template is filled with the app code and the languageReviews string, which is why it
		// is recomputed on a language change.
		loginUrl = context.getString(loginUrlResourceId,
				context.getString(StringIds.appCode), context.getString(StringIds.languageReviews));
	}

	 private void updateInstance() {
		 WRITE_LOCK.lock();
		 try {
			 // Another thread may have rebuilt the API while this one waited for the write lock;
			 // the dirty check stops a second rebuild.
			 if (!mIsAdapterDirty) {
			 	return;
			 }

			 RestAdapter.Builder builder = getAdapterBuilder();
			 final String authHeader = basicAuthHeader(clientId, clientSecret);
			 // This replaces any interceptor the base builder set from HeadersBuilder, so only
			 // these two headers are sent.
			 builder.setRequestInterceptor(facade -> {
				 facade.addHeader(AUTHORIZATION_HEADER, authHeader);
				 facade.addHeader(ACCEPT_HEADER, JSON_TYPE);
			 });

			 authApi = builder.build().create(AuthApi.class);
			 mIsAdapterDirty = false;
		 }
		 finally {
			 WRITE_LOCK.unlock();
		 }
	 }

	/**
	 * Returns the cached API, rebuilding it after the read lock is released if it is outdated.
	 */
	public AuthApi getAuthApi() {
		READ_LOCK.lock();
		try {
			if (!mIsAdapterDirty) {
				return authApi;
			}
		}
		finally {
			READ_LOCK.unlock();
		}
		// ReentrantReadWriteLock cannot upgrade a held read lock, so taking the write lock before
		// the read lock is released would block forever.
		updateInstance();
		return authApi;
	}

	public String getClientId() {
		READ_LOCK.lock();
		try {
			return clientId;
		}
		finally {
			READ_LOCK.unlock();
		}
	}

	public String getLoginUrl() {
		READ_LOCK.lock();
		try {

			return loginUrl;
		}
		finally {
			READ_LOCK.unlock();
		}
	}

	@Override
	protected void initServiceUrl() {
		int clientIDResourceId;
		int clientSecretResourceId;
		int authUrlResourceId;
		Context context = CoreApplication.getAppContext();

		if (mIsUsingTestApi) {
			clientIDResourceId = StringIds.client_id_test;
			clientSecretResourceId = StringIds.client_secret_test;
			authUrlResourceId = StringIds.auth_url_test;
		}
		else {
			clientIDResourceId = StringIds.client_id;
			clientSecretResourceId = StringIds.client_secret;
			authUrlResourceId = StringIds.auth_url;
		}
		clientId = context.getString(clientIDResourceId);
		clientSecret = context.getString(clientSecretResourceId);
		try {
			// Id and secret are URL-encoded before insertion, so "a b" becomes "a+b"; UTF-8 is
			// always supported, so the catch only logs and leaves mServiceUrl unchanged.
			mServiceUrl = context.getString(authUrlResourceId,
					URLEncoder.encode(clientId, "UTF-8"),
					URLEncoder.encode(clientSecret, "UTF-8"));
		}
		catch (UnsupportedEncodingException e) {
			CoreLog.logThrowable(TAG, "Exception during parsing clientId", e);
		}

		updateLoginUrl();
	}

	@Override
	protected void onLanguageChanged() {
		updateLoginUrl();
	}
}
