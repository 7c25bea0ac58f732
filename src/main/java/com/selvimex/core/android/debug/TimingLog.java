/*
 * Developer logging helpers: a running average of timings, one-off elapsed-time logs, call-site
 * stack traces, a forced crash and a debug-only assertion. Start times must come from
 * System.nanoTime, because elapsed time is measured against it.
 */
package com.selvimex.core.android.debug;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.log.CoreLog;

public class TimingLog {
    // Reads the platform line separator; the value is not kept.
    static {
        System.getProperty("line.separator");
    }

    /**
     * These totals are shared by every logAverageTime call, whatever the tag or message, so the
     * reported average covers all of them.
     */
    static long totalCount = 0;
    static float totalMs = 0.0f;

    public static void logAverageTime(String tag, String message, long startTime) {
        totalCount++;
        float elaspedTime = elapsedMillis(startTime);
        totalMs += elaspedTime;
        CoreLog.debug(tag, String.format("%s avg time %.2f ms", new Object[]{message, Float.valueOf(totalMs / ((float) totalCount))}));
    }

    private static float elapsedMillis(long startTimeNano) {
        // Converts nanoseconds to milliseconds. For example, a difference of 2,500,000 ns gives
        // 2.5 ms.
        return ((float) (System.nanoTime() - startTimeNano)) / 1000000.0f;
    }

    public static void logElapsed(String tag, String message, long startTime) {
        float elaspedTime = elapsedMillis(startTime);
        // Durations over 10 ms are logged at info level so that slow steps stand out; shorter ones
        // are logged at debug level.
        if (elaspedTime > 10.0f) {
            CoreLog.info(tag, String.format("%s took %.2f ms", new Object[]{message, Float.valueOf(elaspedTime)}));
        } else {
            CoreLog.debug(tag, String.format("%s took %.2f ms", new Object[]{message, Float.valueOf(elaspedTime)}));
        }
    }

    /**
     * Logs where it was called from, under the given message.
     */
    public static void logStackTrace(String message) {
        CoreLog.debug("TimingLog", message + "\n" + android.util.Log.getStackTraceString(new Throwable()));
    }

    public static void forceCrash() {
        throw new RuntimeException("Developer crash");
    }

    /**
     * Throws only in debug builds; in any other build the call does nothing.
     */
    public static void assertDebug(String message) {
        if (CoreApplication.isDebugBuild()) {
            throw new AssertionError(message);
        }
    }
}
