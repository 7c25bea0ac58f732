/*
 * Base for URL builders. Subclasses supply the base URL and the path, and getURL appends each map
 * entry as a query parameter, then logs and returns the built string.
 */
package com.selvimex.core.android.searchapi;

import com.selvimex.core.android.util.log.CoreLog;

import android.net.Uri;
import android.net.Uri.Builder;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.settings.model.Settings;

import java.util.Map;

public abstract class URLParser {
	protected static final String URL_ENCODING = "UTF-8";
	protected static final String TAG = "CORE_URL_PARSER";
	private DeveloperSettings mDeveloperSettingsDAO;

	protected Settings mSettings;
	protected String mAppCode;

	protected abstract String getBaseUrl();
	protected abstract String getPath();

	public URLParser() {
	}

	public URLParser(Settings settings, String appCode) {
		mSettings = settings;
		mAppCode = appCode;
	}

	protected Builder getBaseAndPathURL() {
		Builder b = Uri.parse(getBaseUrl()).buildUpon();
		// Replaces any path already present in the base URL.
		b.path(getPath());
		return b;
	}

	public String getURL(Map<String, String> map) {
		Builder b = getBaseAndPathURL();
		// Parameters follow the map's iteration order, and the Uri builder encodes each key and
		// value.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			b.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		String url = b.build().toString();
		CoreLog.debug(TAG, "Url: " + url);
		return url;
	}

	/**
	 * Reads the developer settings, so setDeveloperSettingsDAO must be called before this.
	 */
	protected boolean isTestApi() {
		return mDeveloperSettingsDAO.isTestApiEnabled();
	}

	public void setDeveloperSettingsDAO(DeveloperSettings developerSettings) {
		mDeveloperSettingsDAO = developerSettings;
	}

	/**
	 * @param settings the mSettings to set
	 */
	public void setSettings(Settings settings) {
		mSettings = settings;
	}


}
