/*
 * refresh reads the current lookup flag through LookupSettings each time and posts it in a
 * FlagHolder on the application event bus, so listeners receive only the boolean.
 */
package com.selvimex.core.android.launcher.settings;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.FlagHolder;
import com.selvimex.core.android.lookup.settings.LookupSettings;

/**
 * Tells the launcher (side menu) that the caller-ID setting was changed outside it.
 */
public class LauncherSettings {

	public void refresh() {
		boolean lookupActive = new LookupSettings(CoreApplication.getAppContext()).isLookupActive();
		CoreApplication.getEventBus().post(new FlagHolder(lookupActive));
	}
}
