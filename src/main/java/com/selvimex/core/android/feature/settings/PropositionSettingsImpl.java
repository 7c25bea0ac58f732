/*
 * Decides each switch from two sources that must both be true: a bundled boolean resource and a
 * remote config value.
 */
package com.selvimex.core.android.feature.settings;

import app.resources.BoolResources;

import com.selvimex.core.android.config.RemoteConfig;
import com.selvimex.core.android.util.ResourceHelper;

public class PropositionSettingsImpl implements PropositionSettings {

	private RemoteConfig preferences;

	public PropositionSettingsImpl(RemoteConfig preferences) {

		this.preferences = preferences;
	}

	private boolean readEventsEnabled() {
		return preferences.getBoolean("events_enabled");
	}

	private boolean readTipsEnabled() {
		return preferences.getBoolean("tips_enabled");
	}


	@Override
	public boolean isEventsEnabled() {
		// && short-circuits, so the remote value is read only when the resource flag is true; for
		// example, resource true and remote false give false.
		return ResourceHelper.getBoolean2(BoolResources.app_settings_proposition_events_enabled) && readEventsEnabled();
	}

	@Override
	public boolean isTipsEnabled() {
		return ResourceHelper.getBoolean2(BoolResources.app_settings_proposition_tips_enabled) && readTipsEnabled();
	}
}
