/*
 * Shared helpers for the map engine: they pick a cache directory, build the engine's startup
 * settings, wrap command maps in the executeOnLayer envelope and serialize objects to JSON. The
 * JSON builders call wrapQuery or wrapQueryWithId and then toJson. createInitialSettings goes
 * through getOrCreateCacheDir, which uses getCacheBaseDir, so the cache path and the replay path
 * point into the same folder.
 */
package com.selvimex.core.android.map.myvr;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.settings.model.MyvrInitialConfigurationSettings;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyvrUtils {

	public static File getCacheBaseDir(Context context) {
		// The external cache is chosen only when external storage reports mounted; otherwise the
		// app's internal cache dir is used.
		boolean isSdCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		File cacheDirBase = isSdCardMounted ? context.getExternalCacheDir() : context.getCacheDir();
		return cacheDirBase;
	}

	public static Map<String, Object> wrapQuery(Map<String, Object> wrappedQuery) {
		return wrapQueryWithId(wrappedQuery, -66); //-66 means no layer id is added
	}

	/**
	 * The result has the shape {executeOnLayer:{query:wrappedQuery}}, with a top-level id next to
	 * executeOnLayer for any other layerId. For example, layerId 3 gives {executeOnLayer:{...},
	 * id:3}.
	 */
	public static Map<String, Object> wrapQueryWithId(Map<String, Object> wrappedQuery, int layerId) {
		Map<String, Object> query = new HashMap<>();
		Map<String, Object> executeOnLayerCommand = new HashMap<>();
		query.put("executeOnLayer", executeOnLayerCommand);
		if (layerId !=-66) {
			query.put("id", layerId);
		}
		executeOnLayerCommand.put("query", wrappedQuery);

		return query;
	}

	/**
	 * The File is returned whether or not mkdir succeeded. mkdir creates only the last level, so a
	 * missing base directory leaves the folder uncreated.
	 */
	public static File getOrCreateCacheDir(Context context, String cacheDirName) {
		File cacheDirBase = getCacheBaseDir(context);
		File cacheDir = new File(cacheDirBase, cacheDirName);
		// If the cache folder already exists or cannot be made, mkdir returns false.
		if (cacheDir.mkdir() == false) {
			CoreLog.warn("CORE_MYVR_UTILITIES", "MyVR cache folder could not be created OR already exists");
		}

		return cacheDir;
	}

	public static MyvrInitialConfigurationSettings createInitialSettings(Context context, String cacheDirName) {

		MyvrInitialConfigurationSettings myvrInitialSettings = new MyvrInitialConfigurationSettings();

		File cacheDir = getOrCreateCacheDir(context, cacheDirName);
		// A separator is appended so the stored cache path ends in a slash.
		String cacheDirPath = cacheDir.getAbsolutePath() + "/";
		myvrInitialSettings.setCachePath(cacheDirPath);

		myvrInitialSettings.setCacheVersion(1);
		myvrInitialSettings.setContinuousRendering(false);
		myvrInitialSettings.setCacheSizeInMega(50);
		myvrInitialSettings.setCacheMaxNumberOfFiles(10000);
		myvrInitialSettings.setCacheDeltaBetweenIndexSave(10000);
		myvrInitialSettings.setCacheForceClean(false);
		myvrInitialSettings.setHttpUserAgent("myvr-android-http");
		myvrInitialSettings.setHttpSourceEnable(true);
		myvrInitialSettings.setHttpNumberOfThreads(4);

		myvrInitialSettings.setMaxActivationPerFrame(4);

		if (CoreApplication.isReplayEnabled()) {
			// This calls getOrCreateCacheDir a second time, so replay uses the same folder, and
			// the warning is logged again because the folder now exists.
			myvrInitialSettings.setReplayFile(getOrCreateCacheDir(context, cacheDirName).getAbsolutePath() + "/");
		}

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();

		// reqGlEsVersion packs the major version into the upper 16 bits, so ES 2.0 and later reach
		// this value and get 2, and anything lower gets 1.
		boolean isOpenGlEs2 = info.reqGlEsVersion >= 0x20000; // 0x20000 == 131072
		int minOpenGlVersion = isOpenGlEs2 ? 2 : 1; // OpenGL ES version
		myvrInitialSettings.setMinGLVersion(minOpenGlVersion);

		return myvrInitialSettings;
	}

	/**
	 * This uses the shared mapper from ObjectMapperHolder. Each failure is logged at info level
	 * and rethrown unchecked, so the result is either a string or an exception.
	 */
	public static String toJson(Object source) {
		String jsonResult;
		try {
			jsonResult = ObjectMapperHolder.getMapper().writeValueAsString(source);
		} catch (JsonGenerationException e) {
			CoreLog.info("CORE_MYVR_UTILITIES", e.toString());
			throw new RuntimeException("CORE_MYVR_UTILITIES" + "could not generate json string.", e);
		} catch (JsonMappingException e) {
			CoreLog.info("CORE_MYVR_UTILITIES", e.toString());
			throw new RuntimeException("CORE_MYVR_UTILITIES" + "could not map to json - jsonMappingException", e);
		} catch (IOException e) {
			CoreLog.info("CORE_MYVR_UTILITIES", e.toString());
			throw new RuntimeException("CORE_MYVR_UTILITIES" + "IOException", e);
		}
		return jsonResult;
	}

	/**
	 * This serializes with a new ObjectMapper instead of the shared one, so any setup done on the
	 * shared mapper does not apply to the settings JSON.
	 */
	public static String settingsToJson(MyvrInitialConfigurationSettings initialSettings) {
		String result;
		try {
			result = new ObjectMapper().writeValueAsString(initialSettings);
		} catch (JsonProcessingException e) {
			throw new RuntimeException("Could not convert MyVR settings configuration to json");
		}
		return result;
	}

}
