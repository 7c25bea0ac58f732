/*
 * Base for Retrofit REST clients. It assembles a RestAdapter.Builder from the service URL, a
 * shared HTTP client, a Gson converter and optional headers, and it rebuilds that builder whenever
 * mIsAdapterDirty is set. Subclasses supply the URL through initServiceUrl, which the constructor
 * calls, and they react to locale changes in onLanguageChanged. A single read/write lock is shared
 * with subclasses, and both notify methods take its write lock. Switching between the test and
 * production API re-reads the URL and marks the adapter dirty, so the next subclass getter builds
 * a new adapter.
 */
package com.selvimex.core.android.api;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.InstanceIdGenerator;
import com.selvimex.core.android.InstanceIdProvider;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public abstract class BaseApiClient {

	public static final String INSTANCE_ID_HEADER = "INSTANCE-ID";
	public static final String ACCEPT_HEADER = "Accept";
	public static final String AUTHORIZATION_HEADER = "Authorization";
	public static final String JSON_TYPE = "application/json";
	public static final String CONTENT_TYPE_HEADER = "Content-Type";

	/**
	 * Collects the headers that subclasses add in onAddHeaders; a repeated key replaces the
	 * earlier value because the store is a HashMap.
	 */
	public class HeadersBuilder {
		private Map<String, String> headers = new HashMap<>();

		protected HeadersBuilder() {
		}

		public void addHeader(String key, String value) {
			headers.put(key, value);
		}

		public RequestInterceptor createInterceptor() {
			// The interceptor walks the live map on every request, so headers added later also
			// reach adapters already built with it.
			return request -> {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					request.addHeader(entry.getKey(), entry.getValue());
				}
			};
		}

		public boolean hasHeaders() {
			return !headers.isEmpty();
		}
	}

	protected GsonConverter mGsonConverter;
	protected String mServiceUrl;
	protected final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
	protected final ReentrantReadWriteLock.ReadLock READ_LOCK = LOCK.readLock();
	protected final ReentrantReadWriteLock.WriteLock WRITE_LOCK = LOCK.writeLock();
	private InstanceIdProvider mInstanceIDProvider;
	private RestAdapter.Builder mAdapterBuilder;
	protected HeadersBuilder headersBuilder;
	/**
	 * Starts true so the first request for an API always builds an adapter; the subclasses here
	 * set it back to false once they have built one.
	 */
	protected boolean mIsAdapterDirty = true;
	protected boolean mIsUsingTestApi;

	public BaseApiClient() {
		mInstanceIDProvider = new InstanceIdGenerator();
		headersBuilder = new HeadersBuilder();
		mIsUsingTestApi = new DeveloperSettings(CoreApplication.getAppContext()).isTestApiEnabled();
		// This runs before any subclass field initializers, so overrides may rely only on state
		// set by this constructor or created lazily.
		initServiceUrl();
	}

	private void initGsonConverter() {
		com.google.gson.GsonBuilder gsonBuilder = getGsonBuilder();
		final Gson gson = gsonBuilder.create();
		mGsonConverter = new GsonConverter(gson);
	}

	/**
	 * Override for adding headers in children
	 */
	protected void onAddHeaders(HeadersBuilder headersBuilder) {
	}

	protected RestAdapter.Builder createAdapterBuilder() {
		// Each call creates a fresh builder, but onAddHeaders runs again on the same
		// headersBuilder, so headers carry over across rebuilds instead of starting empty.
		RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(mServiceUrl)
															   .setClient(
																	   CoreApplication.getComponent().getHttpClient())
															   .setConverter(getGsonConverter());
		onAddHeaders(headersBuilder);
		if (headersBuilder.hasHeaders()) {
			builder.setRequestInterceptor(headersBuilder.createInterceptor());
		}

		// Full request and response logging is enabled only in debug builds.
		if (CoreApplication.isDebugBuild()) {
			builder.setLogLevel(RestAdapter.LogLevel.FULL);
		}
		return builder;
	}

	abstract protected void initServiceUrl();

	protected String generateInstanceId() {
		return mInstanceIDProvider.getDeviceId();
	}

	protected RestAdapter.Builder getAdapterBuilder() {
		// A dirty flag discards the cached builder; this method leaves the flag set, and callers
		// clear it after they have built the API.
		if (mIsAdapterDirty) {
			mAdapterBuilder = null;
		}

		if (mAdapterBuilder == null) {
			mAdapterBuilder = createAdapterBuilder();
		}

		return mAdapterBuilder;
	}

	protected com.google.gson.GsonBuilder getGsonBuilder() {
		final com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
		gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
			@Override public boolean shouldSkipField(FieldAttributes f) {
				// Fields declared by RealmObject are skipped.
				return f.getDeclaringClass().equals(RealmObject.class);
			}

			// No whole type is excluded; only fields declared by RealmObject are dropped.
			@Override public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		});
		return gsonBuilder;
	}

	protected GsonConverter getGsonConverter() {
		// The converter is built once and kept; marking the adapter dirty does not recreate it.
		if (mGsonConverter == null) {
			initGsonConverter();
		}

		return mGsonConverter;
	}

	protected abstract void onLanguageChanged();

	public void notifyLanguageChanged() {
		WRITE_LOCK.lock();
		try {
			onLanguageChanged();
		}
		finally {
			WRITE_LOCK.unlock();
		}
	}

	public void notifyTestApiSettingsChanged(boolean isUsingTestApi) {
		WRITE_LOCK.lock();
		try {
			// A call with the current value does nothing; a real switch updates the flag, re-reads
			// the URL and forces the next adapter build.
			if (mIsUsingTestApi != isUsingTestApi) {
				mIsUsingTestApi = isUsingTestApi;
				mIsAdapterDirty = true;
				initServiceUrl();
			}
		}
		finally {
			WRITE_LOCK.unlock();
		}
	}

}
