/*
 * Loads the defaults of two preference XML files at start, and a static listener loads them again
 * whenever a change leaves a key without a value. Callers must pair each register with an
 * unregister.
 */
package com.selvimex.core.android.defaultsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selvimex.core.android.CoreApplication;

import app.resources.XmlResources;

/**
 * Puts the default values of the app's preference screens into the shared preferences, and,
 * while registered, puts a default back when a setting is removed.
 */
public class SettingsLoader {
    /**
     * Held in a static field because SharedPreferences keeps its listeners only weakly; without a
     * strong reference the listener could be collected and stop firing.
     */
    private static final SharedPreferences.OnSharedPreferenceChangeListener LISTENER = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // A removal leaves the key absent, and newer Android versions send a null key after
            // clear(). Writing the defaults only adds keys, so the changes it causes pass this
            // check and do not loop.
            if (key == null || !preferences.contains(key)) {
                applyDefaults(CoreApplication.getAppContext(), true);
            }
        }
    };

    public static void loadDefaultSettings(Context context) {
        applyDefaults(context, false);
    }

    private static void applyDefaults(Context context, boolean readAgain) {
        // With readAgain false the defaults are read only once ever, while true reads them again;
        // in both cases a value already present is kept.
        PreferenceManager.setDefaultValues(context, XmlResources.preferences, readAgain);
        PreferenceManager.setDefaultValues(context, XmlResources.developer_settings_preferences, readAgain);
    }

    public static void registerSettingsListener() {
        PreferenceManager.getDefaultSharedPreferences(CoreApplication.getAppContext()).registerOnSharedPreferenceChangeListener(LISTENER);
    }

    public static void unregisterSettingsListener() {
        PreferenceManager.getDefaultSharedPreferences(CoreApplication.getAppContext()).unregisterOnSharedPreferenceChangeListener(LISTENER);
    }
}
