/*
 * Wraps a Settings object in a private field with no setter, so it stays fixed after construction.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.settings.model.Settings;

public class SettingsWrapper {
    private Settings settings;

    public SettingsWrapper(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return this.settings;
    }
}
