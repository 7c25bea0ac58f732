/*
 * Saves the running app's version code into a private SharedPreferences file named
 * "CoreApplicationPreferences".
 */
package com.selvimex.core.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * Use this to save the version code of the running application.
 */

public class VersionCodeStore {
    private SharedPreferences prefs;

    public VersionCodeStore(Context context) {
        prefs = context.getSharedPreferences("CoreApplicationPreferences", Context.MODE_PRIVATE);

    }

    public void saveVersionCode(PackageInfo packageInfo) {
        SharedPreferences.Editor edit = prefs.edit();

        // Any reader must use exactly this key string to find the stored value.
        edit.putInt("com.selvimex.core.android.util.ApplicationVersionUtilities.SHARED_PREFERENCES_APPLICATION_VERSION_CODE",
                packageInfo.versionCode);

        // commit writes synchronously and blocks until the value is stored.
        edit.commit();
    }
}
