/*
 * Wraps the lookup feature's private SharedPreferences file with typed getters and setters. They
 * cover consent flags, lookup switches, the installed version, the last route transport type, the
 * popup position and a UUID. Most keys are fixed strings, but the lookup active, roaming and
 * Wi-Fi-only keys come from string resources, so those accessors rely on the public constructor.
 * Some setters use commit, which writes synchronously, and others use apply, which writes in the
 * background. Setting lookup active also posts a FlagHolder on the application event bus.
 */
package com.selvimex.core.android.lookup.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.routesearch.transport.RouteType;
import com.selvimex.core.android.events.FlagHolder;

import app.resources.ArrayResources;
import app.resources.BoolResources;
import app.resources.StringIds;

public class LookupSettings {

	private SharedPreferences preferences;

	/**
	 * Leaves preferences, context and the three resource keys null.
	 */
	protected LookupSettings() {
		activeKey = null;
		roamingKey = null;
		wifiOnlyKey = null;
	}

	/**
	 * True only for a non-null version that differs, ignoring case, from the stored one; before
	 * any version is stored, the stored value reads "unknownVersion".
	 */
	private boolean isVersionChanged(String version) {
		if (version == null) {
			return false;
		}
		return !version.equalsIgnoreCase(getInstalledVersion());
	}

	public boolean isConsentDecisionMade() {
		return preferences.getBoolean("com.selvimex.common.CONSENT_DECISIONS_MADE_KEY", /* Default value is */ false);
	}

	public String getInstalledVersion() {
		return preferences.getString("com.selvimex.common.AndroidCallLookupActive.CURRENT_INSTALLED_VERSION", /* Default value is */ "unknownVersion");
	}

	public RouteType getLastTransportType() {
		// The route type is stored as its integer id; when none is stored, RouteType's default id
		// is used.
		int id = preferences.getInt("com.selvimex.core.android.routesearch.LAST_ROUTE_SEARCH_TRANSPORT_TYPE_KEY", RouteType.getDefaultTypeId());
		return RouteType.fromTypeId(id);
	}

	public int getPopupVerticalPosition() {
		// Reads -1 when no position has been stored.
		return preferences.getInt("com.selvimex.common.AndroidCallLookupActive.POPUP_LAST_VERTICAL_POSITION", /* Default value is */ -1);
	}

	public String getUuid() {
		// Reads null until setUuid has stored a value.
		return preferences.getString("com.selvimex.core.android.UUID_KEY", null);
	}

	public boolean isAdmobFirebaseAccepted() {
		return preferences.getBoolean("com.selvimex.common.ADMOB_FIREBASE_SDK_ACCEPT_KEY", false);
	}

	public boolean isFirstRunUpdated() {
		// Defaults to the need_to_show_number_lookup_dialog resource flag until a value is stored.
		return preferences.getBoolean("com.selvimex.common.IS_FIRST_RUN_UPDATED", context.getResources().getBoolean(BoolResources.need_to_show_number_lookup_dialog));
	}

	public boolean isLookupActive() {
		return preferences.getBoolean(activeKey, /* Default value is */ false);
	}

	public boolean isLookupOnRoaming() {
		return preferences.getBoolean(roamingKey, /* Default value is */ false);
	}

	public boolean isLookupOnWifiOnly() {
		return preferences.getBoolean(wifiOnlyKey, /* Default value is */ false);
	}

	public boolean isSmsLookupEnabled() {
		return preferences.getBoolean("com.selvimex.common.IS_SMS_LOOKUP_ENABLED", true);
	}

	/**
	 * Counts the lookups that found a caller.
	 */
	public void registerLookup() {
		// Reads the current count (0 if absent), adds one and writes it back; the first call
		// stores 1.
		preferences.edit().putInt("com.selvimex.common.LOOKUP_COUNT", preferences.getInt("com.selvimex.common.LOOKUP_COUNT", 0) + 1).apply();
	}

	public boolean isNumberLookupDecisionMade() {
        boolean shouldShowDialog = context.getResources().getBoolean(BoolResources.need_to_show_number_lookup_dialog);
        // Until an answer is stored, the result is the inverse of the resource flag: builds that
        // need the dialog report no decision made, and other builds report it as made.
        return preferences.getBoolean("com.selvimex.common.IS_NUMBER_LOOKUP_DECISION_MADE", !shouldShowDialog);
	}

	public void setConsentDecisionMade(boolean decision) {
		preferences.edit().putBoolean("com.selvimex.common.CONSENT_DECISIONS_MADE_KEY", decision).apply();
	}

	public void setAdmobFirebaseAccepted(boolean accept) {
		// commit writes synchronously on the calling thread, unlike the apply used by the
		// neighbouring setters.
		preferences.edit().putBoolean("com.selvimex.common.ADMOB_FIREBASE_SDK_ACCEPT_KEY", accept).commit();
	}

	public void setStatisticalConsentAccepted(boolean accept) {
		preferences.edit().putBoolean("com.selvimex.common.STATISTICAL_CONSENT_ACCEPT_KEY", accept).apply();
	}

	public void setFirstRunUpdated(boolean wasFirstRun) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("com.selvimex.common.IS_FIRST_RUN_UPDATED", wasFirstRun);
		editor.commit();
	}

	public void setLastTransportType(RouteType type) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("com.selvimex.core.android.routesearch.LAST_ROUTE_SEARCH_TRANSPORT_TYPE_KEY", type.getTypeId());
		editor.commit();
	}

	public void setLookupActive(boolean isActive) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(activeKey, isActive);
		// The value is committed before the FlagHolder is posted, so subscribers that read
		// isLookupActive see the new value.
		editor.commit();

		CoreApplication.getEventBus().post(new FlagHolder(isActive));
	}

	public void setNumberLookupDecisionMade(boolean decision) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("com.selvimex.common.IS_NUMBER_LOOKUP_DECISION_MADE", decision);
		editor.commit();
	}

	public void setSitecatalystRead(boolean read) {
		preferences.edit().putBoolean("com.selvimex.common.SITECATALYST_SDK_READ_KEY", read).apply();
	}

	public void setUuid(String uuid) {
		preferences.edit().putString("com.selvimex.core.android.UUID_KEY", uuid).apply();
	}

	/**
	 * Returns whether the version changed and stores it only in that case. For example, a stored
	 * "1.2" with current "1.3" gives true and stores "1.3", and passing "1.3" again gives false. A
	 * null version gives false and writes nothing.
	 */
	public boolean updateInstalledVersion(String currentVersion) {
		boolean result = isVersionChanged(currentVersion);
		if (result) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("com.selvimex.common.AndroidCallLookupActive.CURRENT_INSTALLED_VERSION", currentVersion);
			editor.commit();
		}
		return result;
	}

	/**
	 * Preference keys resolved from string resources in the public constructor.
	 */
	private final String activeKey;
	private final String roamingKey;
	private final String wifiOnlyKey;

	/**
	 * Needed for the resource flag that isFirstRunUpdated and isNumberLookupDecisionMade read on
	 * each call.
	 */
	private Context context;

	public LookupSettings(Context context) {
		this.context = context;

		preferences = context.getSharedPreferences(
				context.getString(StringIds.lookup_settings_activity_lookup_preference_id),/*
																						 * store
																						 * private
																						 */0);

		activeKey = context.getString(StringIds.lookup_settings_activity_lookup_active_title_id);
		roamingKey = context.getString(StringIds.lookup_settings_activity_lookup_on_roaming_active);
		wifiOnlyKey = context.getString(StringIds.lookup_settings_activity_lookup_on_wifi_only_active);
		final String popupPositionKey = context.getString(StringIds.lookup_settings_activity_popup_position_key);

		/* popupPositionValues */
		String[] positionValues = context.getResources().getStringArray(ArrayResources.positions_values);
		// The positions_values array must hold at least three entries, or this indexing throws.
		String defaultPositionStr = positionValues[0];
		String secondPositionStr = positionValues[1];
		String thirdPositionStr = positionValues[2];

		final String IS_INCOMING_ANSWERED_SCREEN_ACTIVE_KEY =
				context.getString(StringIds.lookup_settings_activity_incoming_answered_screen_active);
		final String IS_ALGORITHM_BLOCK_UNKNOWN_CALLERS_ACTIVE_KEY =
				context.getString(StringIds.lookup_settings_activity_block_caller_block_unknown_active);
	}
}
