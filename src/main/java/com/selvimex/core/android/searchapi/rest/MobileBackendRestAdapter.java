/*
 * Builds and caches one shared Retrofit RestAdapter for the mobile backend, guarded by a
 * read/write lock. getInstance creates it lazily from the base URL that developer settings select,
 * and setDirty rebuilds it. Each build bumps a version counter, so callers holding services made
 * from an older adapter can check isSameVersion and recreate them. Every request carries fixed
 * profile, key and country query parameters and goes through a Gson converter that knows the
 * Geometry type.
 */
package com.selvimex.core.android.searchapi.rest;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.map.geometry.GeometryDeserializer;
import com.selvimex.core.android.map.geojson.model.Geometry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.resources.StringIds;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.StringUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class MobileBackendRestAdapter {

    /**
     * Read from resources when the class is initialized, so the application context must already
     * exist before this class is first used.
     */
    private static final String BASE_URL = CoreApplication.getAppContext().getString(StringIds.mobile_backend_base_url);
    private static final String TEST_BASE_URL = CoreApplication.getAppContext().getString(StringIds.mobile_backend_test_base_url);
    private static final String BASE_MOBILE_BACKEND_URL_PATTERN = "%s/mobile-backend-boot";

    private static RestAdapter INSTANCE;
    
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
    private static final ReentrantReadWriteLock.ReadLock READ_LOCK = LOCK.readLock();
    private static final ReentrantReadWriteLock.WriteLock WRITE_LOCK = LOCK.writeLock();
    
    /**
     * Starts at 1 and is bumped on every build, so the first adapter has version 2; it is only
     * written while the write lock is held.
     */
    private static int mAdapterVersion = 1;

    private static String appendMobileBackendPath(String baseUrl) {
        return String.format(BASE_MOBILE_BACKEND_URL_PATTERN, baseUrl);
    }

    /**
     * Only reached through recreateInstance, whose callers hold the write lock, so INSTANCE and
     * the version always change together.
     */
    private static void createInstance(String baseUrl) {
        @SuppressWarnings("deprecation")
        final RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The interceptor runs on every request, so these parameters are added to
                        // each call made through the adapter; country is read from resources each
                        // time.
                        request.addQueryParam("profile", "AndroidCore");
                        request.addQueryParam("key", "YOUR_API_KEY");
                        request.addQueryParam("country", CoreApplication.getAppContext().getString(StringIds.appCode));
                    }
                })
                .setClient(CoreApplication.getComponent().getHttpClient())
                .setConverter(new GsonConverter(getGson()));

        // Full request and response logging is turned on only in debug builds.
        if (CoreApplication.isDebugBuild()) {
            builder.setLogLevel(RestAdapter.LogLevel.FULL);
        }
        INSTANCE = builder.build();
        mAdapterVersion++;
        
    }
    
    public static int getAdapterVersion() {
    	READ_LOCK.lock();
    	try {
    		return mAdapterVersion;
    	} finally {
    		READ_LOCK.unlock();
    	}
    }

    private static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Geometry.class, new GeometryDeserializer());

        return gsonBuilder.create();
    }

    public static RestAdapter getInstance() {
    	// Fast path: once the adapter exists, calls take only the shared read lock.
    	READ_LOCK.lock();
        try {
            if (INSTANCE != null) {
                return INSTANCE;
            }
        } finally {
            READ_LOCK.unlock();
        }
        
        // The read lock has to be released first because a ReentrantReadWriteLock cannot upgrade a
        // read lock to a write lock; the null check is repeated since another thread may have
        // built the adapter in between.
        WRITE_LOCK.lock();
        try {
            if (INSTANCE == null) {
                recreateInstance();
            }
            return INSTANCE;
        } finally {
            WRITE_LOCK.unlock();
        }        
    }

    private static String getMobileBackendBaseUrl() {
        DeveloperSettings developerSettings = new DeveloperSettings(CoreApplication.getAppContext());
        boolean isTestApiEnabled = developerSettings.isTestApiEnabled();
        String testApiUrl = developerSettings.getTestApiUrl();
        String productionUrl = appendMobileBackendPath(BASE_URL);

        final String baseUrl;
        // A custom test URL wins, then the bundled test URL, otherwise production; e.g. test mode
        // with an empty custom URL gives TEST_BASE_URL plus "/mobile-backend-boot".
        if (isTestApiEnabled) {
            if (StringUtils.isNotEmpty(testApiUrl)) {
                baseUrl = appendMobileBackendPath(testApiUrl);
            } else {
                baseUrl = appendMobileBackendPath(TEST_BASE_URL);
            }
        } else {
            baseUrl = productionUrl;
        }

        return baseUrl;
    }
    
    public static boolean isSameVersion(int otherVersion) {    	
    	READ_LOCK.lock();
    	try {
			return mAdapterVersion == otherVersion;
		} finally {
			READ_LOCK.unlock();
		}    	
    }
    
    private static void recreateInstance() {
    	String baseUrl = getMobileBackendBaseUrl();
    	MobileBackendRestAdapter.createInstance(baseUrl);
    }
    
    /**
     * Rebuilds even when an adapter exists, reading the settings again and bumping the version.
     */
    public static void setDirty() {
    	WRITE_LOCK.lock();
    	try {
    		recreateInstance();
    	} finally {
    		WRITE_LOCK.unlock();
    	}
    }
}
