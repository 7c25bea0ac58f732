/*
 * Mutable holder for four logging settings, an on/off flag and three strings, each exposed by a
 * plain getter and setter with no checks on the values.
 */
package com.selvimex.core.android.settings.model;

public class GemiusLoggingSettings {
    /**
     * A primitive boolean, so it reads false until a setter call enables it.
     */
    private boolean gemiusLoggingEnabled;

    /**
     * The string fields start as null, and the setters store null or empty values unchanged.
     */
    private String gemiusServerPrefix;
    private String gemiusIdentifier;

    private String gemiusLoggingServiceIntentKey;


    public boolean isGemiusLoggingEnabled() {
        return gemiusLoggingEnabled;
    }

    public void setGemiusLoggingEnabled(boolean gemiusLoggingEnabled) {
        this.gemiusLoggingEnabled = gemiusLoggingEnabled;
    }

    public String getGemiusServerPrefix() {
        return gemiusServerPrefix;
    }

    public void setGemiusServerPrefix(String gemiusServerPrefix) {
        this.gemiusServerPrefix = gemiusServerPrefix;
    }

    public String getGemiusIdentifier() {
        return gemiusIdentifier;
    }

    public void setGemiusIdentifier(String gemiusIdentifier) {
        this.gemiusIdentifier = gemiusIdentifier;
    }

    public String getGemiusLoggingServiceIntentKey() {
        return gemiusLoggingServiceIntentKey;
    }

    public void setGemiusLoggingServiceIntentKey(String gemiusLoggingServiceIntentKey) {
        this.gemiusLoggingServiceIntentKey = gemiusLoggingServiceIntentKey;
    }
}
