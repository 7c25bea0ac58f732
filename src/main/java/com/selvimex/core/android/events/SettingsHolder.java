/*
 * Event holding a Settings object in a final field, set at construction and returned by
 * getSettings.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.settings.model.Settings;

public class SettingsHolder {
    private final Settings settings;

    public SettingsHolder(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return this.settings;
    }
}
