/*
 * Builds the TNS session callback URL from the TNSLogging block of the settings, and construction
 * fails when that block is absent. The domain and path come from the config through the URLParser
 * overrides, and getURL fills a fixed set of query parameters before handing the map to the
 * inherited getURL(Map).
 */
package com.selvimex.core.android.logging.tns;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.TNSLogging;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper for building callback URL for recording sessions
 * in TNS.
 */
public class TNSUrlBuilder extends URLParser {
	private TNSLogging config;

	public TNSUrlBuilder(Settings settings, String appCode) throws TNSSettingsNotAvailableException {
		super(settings, appCode);

		config = settings.getTnsLogging();

		if(config == null) {
			throw new TNSSettingsNotAvailableException();
		}
	}

	private String getURL(String category) {
		// This reads the config again from mSettings rather than from the cached config field.
		TNSLogging tnsConfig = mSettings.getTnsLogging();

		Map<String, String> params = new HashMap<String, String>();
		params.put("cpid", tnsConfig.getCpid());
		params.put("name", tnsConfig.getName());
		params.put("cat", category);
		params.put("type", tnsConfig.getType());
		// euid is always the literal string "android_id", not a per-device value.
		params.put("euid", "android_id");
		params.put("euidq", tnsConfig.getEuidq());
		params.put("ref", tnsConfig.getRef());

		return getURL(params);
	}

	/**
	 * @return URL where a custom header/data gathered from a session can be posted.
	 */
	public String buildSessionUrl() {
		return getURL(config.getCategory());
	}

	@Override
	protected String getBaseUrl() {
		return config.getDomain();
	}

	@Override
	protected String getPath() {
		return config.getPath();
	}
}
