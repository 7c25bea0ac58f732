/*
 * Reads and writes developer options kept in the default SharedPreferences, turning string
 * resource ids into preference keys through the context on each call. Most feature flags are gated
 * by isDevSettingsEnabled, which is always true on a debug build and otherwise needs the stored
 * enable option. The test API flag and URL are read without that gate.
 */
package com.selvimex.core.android.launcher.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selvimex.core.android.CoreApplication;

import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class for accessing developer settings.
 */
public class DeveloperSettings {

	/**
	 * Each constant is a string resource id, not the key itself; callers pass it to
	 * Context.getString to get the preference key.
	 */
	public static final int showSearchLogicKey = StringIds.dev_setting_show_search_logic_key;
	public static final int showSearchBboxKey = StringIds.dev_setting_show_search_bbox_key;

	public static final int fakeIncomingCallKey = StringIds.dev_setting_fake_incoming_call_key;

	public static final int showCompanyDebugInfoKey = StringIds.dev_setting_show_company_debug_info_option_key;

	public static final int enableTestApiKey = StringIds.dev_setting_enable_test_api_option_key;
	public static final int testApiCustomAddressKey = StringIds.dev_setting_test_api_custom_address_key;

	private Context context;
	private SharedPreferences prefs;

	public DeveloperSettings(final Context context) {
		this.context = context;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Android keeps preference-change listeners weakly, so the caller must hold its own reference
	 * for the listener to stay registered, and pair this with unregisterListener.
	 */
	public void registerListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	public String getTestApiUrl() {
		String result = prefs.getString(context.getString(testApiCustomAddressKey), "");

		if (StringUtils.isNotEmpty(result)) {
			result = "http://" + result;
		}

		return result;
	}

	public boolean isCompanyDebugInfoEnabled() {
		return isDevSettingsEnabled() && prefs.getBoolean(context.getString(showCompanyDebugInfoKey), false);
	}

	public boolean isDevSettingsEnabled() {
		return CoreApplication.isDebugBuild()
				|| prefs.getBoolean(context.getString(StringIds.dev_setting_enable_dev_settings_option_key), false);
	}

	/**
	 * On a debug build this is true whatever setDevSettingsVisible stored.
	 */
	public boolean isDevSettingsVisible() {
		return CoreApplication.isDebugBuild() || prefs
				.getBoolean(context.getString(StringIds.settings_menu_developer_setting_option_visible_key), false);
	}

	public boolean isFakeIncomingCallEnabled() {
		return isDevSettingsEnabled() && prefs.getBoolean(context.getString(fakeIncomingCallKey), false);
	}

	public boolean isSearchLogicEnabled() {
		return isDevSettingsEnabled() && prefs.getBoolean(context.getString(showSearchLogicKey), false);
	}

	public boolean isTestApiEnabled() {
		return prefs.getBoolean(context.getString(enableTestApiKey), false);
	}

	public void unregisterListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	public boolean setDevSettingsVisible(final boolean value) {
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(context.getString(StringIds.settings_menu_developer_setting_option_visible_key), value);
		// commit writes synchronously and returns whether the write succeeded, which is passed
		// back to the caller.
		return editor.commit();
	}
}
