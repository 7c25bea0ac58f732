/*
 * Shows the developer options screen from an XML preference resource and reacts to clicks and
 * value changes on it. Clicks on a few action entries force a crash, send a fake call message, or
 * show and share a profile id. While the screen is resumed it listens to the default preferences
 * and shows toasts for key options. A change to the test API option queues a runnable on the
 * EmmaConnection, which resets its settings and then copies the option into EmmaSettingsStore once
 * a document is available.
 */
package com.selvimex.core.android.launcher.settings;

import com.selvimex.core.android.R;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.debug.TimingLog;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.util.ShareUtil;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.TelephoneUtils;
import com.selvimex.core.android.util.ToastHelper;

import app.resources.StringIds;
import app.resources.XmlResources;

import org.apache.commons.lang3.StringUtils;

public class DeveloperSettingsPreferenceActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	private EmmaConnection observer;

	private static final int customAddressKey = StringIds.dev_setting_test_api_custom_address_key;

	/**
	 * Runs through observer.runWhenDocumentAvailable, so it may fire later than the preference
	 * change; onPause cancels it if it is still pending.
	 */
	private Runnable apiChangeRunnable = new Runnable() {
		@Override
		public void run() {
			observer.resetSettings();
			applyTestApiSetting();
		}
	};

	/**
	 * Returns true when the custom address text is non-empty and sets the matching checkbox icon;
	 * the result also picks the enabled or disabled toast text.
	 */
	private boolean updateCustomAddressIcon() {
		boolean result;

		final EditTextPreference editCustomAddress = (EditTextPreference) findPreference(getString(customAddressKey));

		if (StringUtils.isNotEmpty(editCustomAddress.getText())) {
			editCustomAddress.setIcon(R.drawable.checkbox_selected);
			result = true;
		} else {
			editCustomAddress.setIcon(R.drawable.checkbox_unselected);
			result = false;
		}

		return result;
	}

	private void applyTestApiSetting() {
		final EmmaSettingsStore emmaSettingsStore = new EmmaSettingsStore(this);

		final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		final String testApiKey = getString(StringIds.dev_setting_enable_test_api_option_key);

		// The flag is read when the runnable runs, not when the change happened, so the last saved
		// value is the one applied.
		emmaSettingsStore.setTestApiEnabled(defaultSharedPreferences.getBoolean(testApiKey, false));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the preferences view from an XML resource
		PreferenceManager.setDefaultValues(this, XmlResources.developer_settings_preferences, false);
		// setDefaultValues above runs first with readAgain false, so the XML defaults are written
		// only on the first run, then the screen is inflated.
		addPreferencesFromResource(XmlResources.developer_settings_preferences);

		updateCustomAddressIcon();

		// observer is set before onResume registers the change listener, so the handler and
		// apiChangeRunnable can use it.
		observer = new EmmaConnection(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		observer.unbind();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		// Unregistering here means changes made while the screen is paused get no toast or test
		// API update, and any queued apiChangeRunnable is dropped.
		observer.cancelRunWhenDocumentAvailable(apiChangeRunnable);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if (this.getString(StringIds.dev_setting_crash).equals(preference.getKey())) {
			TimingLog.forceCrash();
		} else if (this.getString(StringIds.dev_setting_fake_unknown_call).equals(preference.getKey())) {

			// If the screen has no editable fake number entry, a fixed fallback number is sent
			// instead.
			if (findPreference(this.getString(StringIds.dev_change_fake_number_key)) == null) {
				TelephoneUtils.sendMessage(this, "+45 11 11 11 11");

			} else {
				TelephoneUtils.sendMessage(this, ((EditTextPreference) findPreference(this
					.getString(StringIds.dev_change_fake_number_key))).getText());
			}

		} else if (this.getString(StringIds.dev_setting_iglesias_profile_id).equals(preference.getKey())) {

			final String profileId = CoreApplication.getProfileId();
			preference.setSummary(profileId);

			ShareUtil.shareText(profileId, CoreApplication.getAppContext());
		}

		// Super is called for every click, including the handled ones, so default preference
		// behaviour still runs.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected void onResume() {
		super.onResume();

		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {

		if (StringUtil.isEqual(getString(StringIds.dev_setting_enable_dev_settings_option_key), key)) {
			ToastHelper.showHtmlToast(this, getString(StringIds.dev_settings_enabled_option_label));

		} else if (StringUtil.isEqual(getString(StringIds.dev_setting_enable_test_api_option_key), key)) {

			final boolean enabled = findPreference(key).isEnabled();
			ToastHelper.showHtmlToast(this,
				getString(StringIds.dev_setting_test_api_enabled_description) + " : " + enabled);

			// Queued rather than run now, since the reset and apply need the EmmaConnection
			// document.
			observer.runWhenDocumentAvailable(apiChangeRunnable);

		} else if (StringUtil.isEqual(getString(customAddressKey), key)) {
			final boolean enabled = updateCustomAddressIcon();
			ToastHelper.showHtmlToast(this,
				getString(StringIds.dev_setting_custom_testapi_address_description) + " : "
						+ (enabled ? "enabled" : "disabled"));

		} else if (StringUtil.isEqual(getString(StringIds.dev_setting_fake_incoming_call_key), key)) {

			final boolean enabled = findPreference(key).isEnabled();
			if (enabled) {
				ToastHelper.showHtmlToast(this, getString(StringIds.dev_setting_fake_incoming_call_description));
			}
		}
	}
}
