/*
 * Mutable holder for a map tile version URL and an auto-search flag, with plain accessors and no
 * validation.
 */
package com.selvimex.core.android.settings.model;

public final class MapSettings {

    private String mapTileVersionUrl;

    /**
     * Reads false when never set.
     */
    private boolean autoSearchEnabled;

    public String getMapTileVersionUrl() {
        return mapTileVersionUrl;
    }

    public void setMapTileVersionUrl(String mapTileVersionUrl) {
        this.mapTileVersionUrl = mapTileVersionUrl;
    }

    public boolean isAutoSearchEnabled() {
        return autoSearchEnabled;
    }

    public void setAutoSearchEnabled(boolean autoSearchEnabled) {
        this.autoSearchEnabled = autoSearchEnabled;
    }
}
