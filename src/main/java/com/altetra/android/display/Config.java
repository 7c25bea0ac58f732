/*
 * Holds a process-wide debug logging switch that starts from the build's DEBUG flag and can be
 * changed at runtime.
 */
package com.altetra.android.display;

/**
 * Shared configuration parameters.
 */
public final class Config {
    /**
     * Package-visible and static, so code in this package can also flip it directly.
     */
    static boolean debugLoggingEnabled = BuildConfig.DEBUG;

    private Config() {
    }

    /**
     * Returns <code>true</code> if debug logging is enabled.
     *
     * @return <code>true</code> if debug logging is enabled
     */
    public static boolean isDebugLoggingEnabled() {
        return debugLoggingEnabled;
    }

    /**
     * Enables debug logging. Debug logging is enabled for
     * DEBUG builds by default. Use this method to enable
     * or disable debug logging explicitly.
     */
    public static void setEnableDebugLogging(boolean enable) {
        debugLoggingEnabled = enable;
    }
}
