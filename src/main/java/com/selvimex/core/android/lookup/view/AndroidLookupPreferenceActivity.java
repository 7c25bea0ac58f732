/*
 * Shows the lookup settings and keeps the lookup checkbox in step with the user's permission
 * answer. Ticking the box doesn't turn lookup on directly: the box is reset and
 * NumberLookupController asks for permission. A local broadcast with the allowed or refused action
 * later sets the box. Unticking it disables notifications and refreshes the launcher settings. The
 * controller follows the activity's lifecycle and is dropped on destroy.
 */
package com.selvimex.core.android.lookup.view;

import app.resources.XmlResources;
import app.resources.StringIds;
import app.resources.BoolResources;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.launcher.settings.LauncherSettings;
import com.selvimex.core.android.lookup.NumberLookupController;
import com.selvimex.core.android.lookup.notification.NotificationHelper;

public class AndroidLookupPreferenceActivity extends PreferenceActivity {

	CheckBoxPreference lookupPreference;
	NumberLookupController lookupController;
	LauncherSettings launcherSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared preferences name must be set before the XML is inflated, so that the
		// preferences read and write that file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(getString(StringIds.lookup_settings_activity_lookup_preference_id));
		addPreferencesFromResource(XmlResources.preferences);
		lookupPreference = (CheckBoxPreference) findPreference(getString(StringIds.lookup_settings_activity_lookup_active_title_id));
		lookupController = new NumberLookupController(this);
		if (lookupController != null) {
			lookupController.onCreate(savedInstanceState);
		}
		bindLookupPreferenceClick();
		removePostCallCategory();
		launcherSettings = new LauncherSettings();
	}

	public void bindLookupPreferenceClick() {
		lookupPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The listener runs after the checkbox has toggled itself, so isChecked being true
				// means the user has just ticked it.
				CheckBoxPreference lookupPreference = (CheckBoxPreference) preference;
				if (lookupPreference.isChecked()) {
					// Stays unchecked until the user allows the lookup
					lookupPreference.setChecked(false);
					lookupController.requestLookupPermission(getFragmentManager());
				} else {
					new NotificationHelper(CoreApplication.getAppContext()).setEnabled(false);
					launcherSettings.refresh();
				}
				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	private void removePostCallCategory() {
		// Without post-call screens, the whole post-call category is removed from the screen.
		if (!getResources().getBoolean(BoolResources.number_lookup_postcall_screens_enabled)) {
			getPreferenceScreen().removePreference(findPreference(getString(StringIds.lookup_settings_activity_post_call_category)));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (lookupController != null) {
			lookupController.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterLookupReceiver();
		if (lookupController != null) {
			lookupController.onDestroy();
		}
		// Cleared so that the null checks in onPause and onResume skip a destroyed controller.
		lookupController = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (lookupController != null) {
			lookupController.onResume();
		}
		// Registered on every resume and removed only in onDestroy, so answers to the permission
		// request are heard for as long as the activity exists.
		registerLookupReceiver();
	}

	private void registerLookupReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED");
		intentFilter.addAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_REFUSED");
		LocalBroadcastManager.getInstance(this).registerReceiver(lookupStateReceiver, intentFilter);
	}

	private void unregisterLookupReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(lookupStateReceiver);
	}

	/**
	 * Any other action leaves the checkbox as it is.
	 */
	private BroadcastReceiver lookupStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED".equals(action)) {
				lookupPreference.setChecked(true);
			} else if ("com.selvimex.core.android.lookup.NUMBER_LOOKUP_REFUSED".equals(action)) {
				lookupPreference.setChecked(false);
			}
		}
	};
}
