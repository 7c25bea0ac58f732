/*
 * Mutable holder for four nullable keyword strings, set through setters and read back through
 * getters. Equality and hashing both cover all four fields with null-safe handling, so two
 * instances whose keywords match, matching nulls included, are equal and hash alike.
 */
package com.selvimex.core.android.settings.model;

public final class AppFeatures {

    private String keywordToDisableDeveloperMode;
    private String keywordToDisableProVersion;
    private String keywordToEnableDeveloperMode;
    private String keywordToEnableProVersion;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The getClass comparison means only an exact AppFeatures matches, and null is turned away
        // here before the cast below.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        final AppFeatures appFeatures = (AppFeatures) obj;
        // Each of the four blocks follows one pattern: a non-null own value is compared with
        // String.equals, and a null own value matches only a null on the other side. The first
        // mismatch returns false.
        if (null != keywordToDisableDeveloperMode
                ? !keywordToDisableDeveloperMode.equals(appFeatures.keywordToDisableDeveloperMode)
                : appFeatures.keywordToDisableDeveloperMode != null) {
            return false;
        }

        if (null != keywordToDisableProVersion
                ? !keywordToDisableProVersion.equals(appFeatures.keywordToDisableProVersion)
                : appFeatures.keywordToDisableProVersion != null) {
            return false;
        }

        if (null != keywordToEnableDeveloperMode
                ? !keywordToEnableDeveloperMode.equals(appFeatures.keywordToEnableDeveloperMode)
                : appFeatures.keywordToEnableDeveloperMode != null) {
            return false;
        }

        if (null != keywordToEnableProVersion
                ? !keywordToEnableProVersion.equals(appFeatures.keywordToEnableProVersion)
                : appFeatures.keywordToEnableProVersion != null) {
            return false;
        }

        return true;
    }

    public String getKeywordToDisableDeveloperMode() {
        return keywordToDisableDeveloperMode;
    }

    public String getKeywordToDisableProVersion() {
        return keywordToDisableProVersion;
    }

    public String getKeywordToEnableDeveloperMode() {
        return keywordToEnableDeveloperMode;
    }

    public String getKeywordToEnableProVersion() {
        return keywordToEnableProVersion;
    }

    /**
     * Each field hash is taken with null mapped to 0. They are then folded in a fixed order
     * (enable developer, disable developer, enable pro, disable pro) that differs from the equals
     * order, which changes only the number and not which objects are equal.
     */
    @Override
    public int hashCode() {
        int keywordToEnableDeveloperModeHashCode =
                keywordToEnableDeveloperMode != null ? keywordToEnableDeveloperMode.hashCode() : 0;

        int keywordToDisableDeveloperModeHashCode =
                keywordToDisableDeveloperMode != null ? keywordToDisableDeveloperMode.hashCode() : 0;

        int keywordToEnableProVersionHashCode =
                keywordToEnableProVersion != null ? keywordToEnableProVersion.hashCode() : 0;

        int keywordToDisableProVersionHashCode =
                keywordToDisableProVersion != null ? keywordToDisableProVersion.hashCode() : 0;

        // Seed 0 means leading null fields add nothing. With only keywordToDisableProVersion set
        // to a string of hash h the result is h, while only keywordToEnableDeveloperMode set gives
        // 29791*h (31 cubed), wrapping silently on int overflow.
        int result = 0;
        result = 31 * result + keywordToEnableDeveloperModeHashCode;
        result = 31 * result + keywordToDisableDeveloperModeHashCode;
        result = 31 * result + keywordToEnableProVersionHashCode;
        result = 31 * result + keywordToDisableProVersionHashCode;
        return result;
    }

    public void setKeywordToDisableDeveloperMode(String keywordToDisableDeveloperMode) {
        this.keywordToDisableDeveloperMode = keywordToDisableDeveloperMode;
    }

    public void setKeywordToDisableProVersion(String keywordToDisableProVersion) {
        this.keywordToDisableProVersion = keywordToDisableProVersion;
    }

    public void setKeywordToEnableDeveloperMode(String keywordToEnableDeveloperMode) {
        this.keywordToEnableDeveloperMode = keywordToEnableDeveloperMode;
    }

    public void setKeywordToEnableProVersion(String keywordToEnableProVersion) {
        this.keywordToEnableProVersion = keywordToEnableProVersion;
    }

}
