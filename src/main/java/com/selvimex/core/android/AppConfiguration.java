/*
 * Reads build-time values through the application context.
 */
package com.selvimex.core.android;

import android.content.Context;

import app.resources.StringIds;

/**
 * Build-time configuration of the app: its market (app code), read from resources.
 */
public class AppConfiguration {

    private final Context context;

    public AppConfiguration(Context context) {
        // Keeping the application context rather than the given one lets this object outlive the
        // activity or service that created it.
        this.context = context.getApplicationContext();
    }

    public String getMarket() {
        return context.getString(StringIds.appCode);
    }

    /**
     * The post-call screen's extra activity controller is not part of this build.
     */
    public boolean isControllerEnabled() {
        return false;
    }
}
