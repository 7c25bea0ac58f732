/*
 * Stores map settings in one private SharedPreferences file: the selected map type, a tile version
 * string for each of map, aerial, nautical and hybrid, the version code at the last config save,
 * and flags for auto search, nautical miles and the bicycle layer. Each setter writes a single key
 * through its own editor and commits it at once. Each getter supplies a default when its key is
 * absent. Listeners registered through this class are notified of changes to any key in the file.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

public class MapPreferences {
    
    private SharedPreferences prefs;

    public MapPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE, and the file is named after the fully qualified class name, so
        // every instance built from any context of the app reads and writes the same file.
        prefs = context.getSharedPreferences(MapPreferences.class.getName(), 0);
    }
    
    /**
     * Like the other tile version getters, returns null until a version has been stored.
     */
    public String getAerialTileVersion() {
        return prefs.getString(AerialTileVersionKey, null);
    }
    
    /**
     * Defaults to 0 when nothing was saved, so any real app version code compares as newer.
     */
    public int getConfigSavedVersion() {
        return prefs.getInt(ConfigSavedVersionKey, 0);
    }
    
    public String getHybridTileVersion() {
        return prefs.getString(HybridTileVersionKey, null);
    }

    public String getMapTileVersion() {
        return prefs.getString(MapTileVersionKey, null);
    }
    
    public String getNauticalTileVersion() {
        return prefs.getString(NauticalTileVersionKey, null);
    }
    
    public int getSelectedMapType() {
        // Defaults to type 0 when no type has been saved yet.
        return prefs.getInt(SelectedMapTypeKey, 0);
    }

    public boolean isBicycleLayerEnabled() {
        return prefs.getBoolean(BicycleLayerEnabledKey, false);
    }

    
    public boolean isMapAutoSearchEnabled() {
        // Defaults to true, unlike the other boolean flags, which default to false.
        return prefs.getBoolean(MapAutoSearchEnabledKey, true);
    }
    
    public boolean isNauticalMilesEnabled() {
        return prefs.getBoolean(NauticalMilesEnabled, false);
    }
    
    public void registerListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void setAerialTileVersion(String version) {
        putString(AerialTileVersionKey, version);
    }
    
    public void setBicycleLayerEnabled(boolean enabled) {
        // commit writes synchronously on the calling thread and returns a success flag, which
        // every setter here ignores.
        Editor editor = prefs.edit();
        editor.putBoolean(BicycleLayerEnabledKey, enabled);
        editor.commit();
    }
    
    public void setConfigSavedVersion(int version) {
        Editor editor = prefs.edit();
        editor.putInt(ConfigSavedVersionKey, version);
        editor.commit();
    }
    
    public void setHybridTileVersion(String version) {
        putString(HybridTileVersionKey, version);
    }
    
    public void setMapAutoSearchEnabled(boolean enabled) {
        Editor editor = prefs.edit();
        editor.putBoolean(MapAutoSearchEnabledKey, enabled);
        editor.commit();
    }
    
    public void setMapTileVersion(String version) {
        putString(MapTileVersionKey, version);
    }
    
    public void setNauticalMilesEnabled(boolean enabled) {
        Editor editor = prefs.edit();
        editor.putBoolean(NauticalMilesEnabled, enabled);
        editor.commit();
    }
    
    public void setNauticalTileVersion(String version) {
        putString(NauticalTileVersionKey, version);
    }
    
    public void setSelectedMapType(int mapType) {
        Editor editor = prefs.edit();
        editor.putInt(SelectedMapTypeKey, mapType);
        editor.commit();
    }
    
    /**
     * Shared by the four tile version setters; in SharedPreferences, putting a null string removes
     * the key, so the getter falls back to null again.
     */
    public void putString(String key, String value) {
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    public void unregisterListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unreadable.
     */
    private static final String MapAutoSearchEnabledKey = "com.selvimex.core.android.map.MapAutoSearchEnabledKey";
    private static final String NauticalMilesEnabled = "com.selvimex.core.android.map.NauticalMilesEnabled";
    private static final String SelectedMapTypeKey = "com.selvimex.core.android.map.SelectedMapTypeKey";
    private static final String ConfigSavedVersionKey = "com.selvimex.core.android.map.ConfigSavedVersionKey";
    private static final String MapTileVersionKey = "com.selvimex.core.android.map.MapTileVersionKey";
    private static final String AerialTileVersionKey = "com.selvimex.core.android.map.AerialTileVersionKey";
    private static final String NauticalTileVersionKey = "com.selvimex.core.android.map.NauticalTileVersionKey";
    private static final String HybridTileVersionKey = "com.selvimex.core.android.map.HybridTileVersionKey";

    private static final String BicycleLayerEnabledKey = "com.selvimex.core.android.map.BicycleLayerEnabledKey";
}
