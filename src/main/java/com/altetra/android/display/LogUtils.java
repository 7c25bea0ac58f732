/*
 * Builds prefixed log tags and forwards messages to android.util.Log at the debug, error and
 * warning levels.
 */
package com.altetra.android.display;

import android.util.Log;

/**
 * Log helpers of the display SDK: one tag per class, written to the Android log.
 */
public final class LogUtils {
    private static final String PREFIX = "altetra_";

    private LogUtils() {
    }

    public static String makeLogTag(Class<?> cls) {
        String tag = PREFIX + cls.getSimpleName();
        // Tags are cut to 23 characters, the limit that older Android versions enforce on log
        // tags. For example, the prefix plus a 20-letter class name is 28 characters, and only the
        // first 23 are kept.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void LOGW(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }
}
