/*
 * Review client that builds a ReviewApi whose requests carry an Authorization header of token type
 * and access token, plus JSON Accept and Content-Type headers. getReviewApi compares the caller's
 * token with the one last used, and it rebuilds under the write lock when they differ or the
 * adapter is dirty. A language change that alters the review app code re-reads the service URL and
 * forces a rebuild.
 */
package com.selvimex.core.android.api;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.review.service.ReviewApi;

import app.resources.StringIds;

import retrofit.RestAdapter;

public class ReviewApiClient extends BaseApiClient {

	private ReviewApi reviewApi;

	private String tokenType = "";
	private String accessToken = "";

	/**
	 * In order to get last in case if changed
	 */
	private String cachedAppCode;

	private String getReviewAppCode() {
		if (cachedAppCode == null) {
			cachedAppCode = CoreApplication.getAppContext()
                                           .getString(StringIds.appCodeReviews);
		}
		return cachedAppCode;
	}

	private void updateAdapter(final String tokenType, final String accessToken) {
		WRITE_LOCK.lock();
		try {
			// Example: the same token with a clean adapter returns early, while a new token or a
			// dirty adapter, such as after a test-API switch, leads to a rebuild.
			boolean onlyNotify = (this.tokenType.equals(tokenType)) && (this.accessToken.equals(accessToken));
			if (onlyNotify && !mIsAdapterDirty) {
				return;
			}

			this.tokenType = tokenType;
			this.accessToken = accessToken;

			RestAdapter.Builder adapterBuilder = getAdapterBuilder();
			adapterBuilder.setRequestInterceptor(facade -> {
				// The header reads the fields as each request is sent, so type "Bearer" with token
				// "abc" gives "Bearer abc".
				facade.addHeader(AUTHORIZATION_HEADER, ReviewApiClient.this.tokenType + " " + ReviewApiClient.this.accessToken);
				facade.addHeader(ACCEPT_HEADER, JSON_TYPE);
				facade.addHeader(CONTENT_TYPE_HEADER, JSON_TYPE);
			});
			reviewApi = adapterBuilder.build().create(ReviewApi.class);
			mIsAdapterDirty = false;
		}
		finally {
			WRITE_LOCK.unlock();
		}
	}

	public ReviewApi getReviewApi(AccessToken token) {
		READ_LOCK.lock();
		// A null token yields null, and no adapter is built.
		if (token != null) {
			try {
				boolean needNewAdapter = !tokenType.equals(token.getTokenType()) || !accessToken
						.equals(token.getAccessToken())
						|| mIsAdapterDirty;
				if (!needNewAdapter) {
					return reviewApi;
				}
			}
			finally {
				READ_LOCK.unlock();
			}
			// the adapter is rebuilt after the read lock is released
			updateAdapter(token.getTokenType(), token.getAccessToken());
			return reviewApi;
		}
		READ_LOCK.unlock();
		return null;
	}

	@Override
	protected void initServiceUrl() {
		int serviceUrl = mIsUsingTestApi ? StringIds.review_url_test : StringIds.review_url;
		// The review app code fills the URL template; it comes from the cache, so it changes only
		// through onLanguageChanged.
		mServiceUrl = CoreApplication.getAppContext().getString(serviceUrl, getReviewAppCode());
	}

	@Override
	protected void onLanguageChanged() {
		String languageCode = CoreApplication.getAppContext().getString(StringIds.appCodeReviews);
		// Example: with "x" cached, a new value "y" marks the adapter dirty and rebuilds the URL;
		// an equal value changes nothing.
		if (!languageCode.equals(cachedAppCode)) {
			mIsAdapterDirty = true;
			cachedAppCode = languageCode;
			initServiceUrl();
		}
	}
}
