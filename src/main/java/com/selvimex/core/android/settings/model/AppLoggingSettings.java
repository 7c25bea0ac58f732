/*
 * Holds one nested GemiusLoggingSettings through a plain getter and setter; the field stays null
 * until set.
 */
package com.selvimex.core.android.settings.model;

public class AppLoggingSettings {
    private GemiusLoggingSettings gemiusLoggingSettings;

    public GemiusLoggingSettings getGemiusLoggingSettings() {
        return gemiusLoggingSettings;
    }

    public void setGemiusLoggingSettings(GemiusLoggingSettings gemiusLoggingSettings) {
        this.gemiusLoggingSettings = gemiusLoggingSettings;
    }
}
