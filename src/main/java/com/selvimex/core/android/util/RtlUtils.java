/*
 * Reads the is_rtl boolean resource through the application context, so the answer follows the
 * resource qualifiers of the current configuration.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.CoreApplication;

import app.resources.BoolResources;

/**
 * Whether the app's layout runs right to left (the is_rtl resource of the current locale).
 */
public final class RtlUtils {
    private RtlUtils() {
    }

    public static boolean isRtl() {
        return CoreApplication.getAppContext().getResources().getBoolean(BoolResources.is_rtl);
    }
}
