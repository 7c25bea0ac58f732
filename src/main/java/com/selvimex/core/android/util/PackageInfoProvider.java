/*
 * Looks up the app's own PackageInfo through the PackageManager for its version name and code. It
 * also tells from the debuggable flag whether usage logging is on.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's own package information.
 */
public class PackageInfoProvider {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional parts such as activities or signatures.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /** Usage logging runs in release builds only, not in debuggable ones. */
    public static boolean isLoggingEnabled(Context context) {
        // When FLAG_DEBUGGABLE is not set, the masked value is zero, which means a release build
        // with logging on.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
