/*
 * Wraps a private SharedPreferences file named after this class. EmmaConfigurationProvider reads
 * the test switch and the revision from it, while EmmaSession reads the feature keys and stores
 * each new revision.
 */
package com.selvimex.core.android.emma;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvimex.core.android.emma.model.Revision;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * EMMA's own preferences: the test API switch, the app features (asset names of settings overlays)
 * and the revision of the last document fetched.
 */
public class EmmaSettingsStore {
    private static final String TEST_API = "test_api_enabled";
    private static final String FEATURES = "app_features";
    private static final String REVISION_ID = "revision_id";
    private static final String REVISION = "revision";

    private final SharedPreferences prefs;

    public EmmaSettingsStore(Context context) {
        prefs = context.getSharedPreferences(EmmaSettingsStore.class.getName(), Context.MODE_PRIVATE);
    }

    public void setTestApiEnabled(boolean enabled) {
        // apply() writes to disk in the background, but the next read already sees the new value.
        prefs.edit().putBoolean(TEST_API, enabled).apply();
    }

    public boolean isTestApiEnabled() {
        return prefs.getBoolean(TEST_API, false);
    }

    public List<String> getFeatureKeys() {
        // Copied through a TreeSet so the keys come back sorted and the stored set is never handed
        // out; with no stored set the list is empty.
        return new ArrayList<String>(new TreeSet<String>(prefs.getStringSet(FEATURES, new TreeSet<String>())));
    }

    public void setRevision(Revision revision) {
        prefs.edit().putString(REVISION_ID, revision.getId()).putString(REVISION, revision.getRev()).apply();
    }

    public Revision getRevision() {
        Revision revision = new Revision();
        // Without a stored revision, the id is "none" and the revision "0".
        revision.setId(prefs.getString(REVISION_ID, "none"));
        revision.setRev(prefs.getString(REVISION, "0"));
        return revision;
    }
}
