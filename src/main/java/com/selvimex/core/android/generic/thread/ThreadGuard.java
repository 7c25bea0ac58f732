/*
 * Lets callers assert they are off the main thread by throwing a RuntimeException that includes
 * the caller's message.
 */
package com.selvimex.core.android.generic.thread;

import android.os.Looper;

public class ThreadGuard {

    private static boolean isOnMainThread() {
        // A thread with no looper does not match, so it counts as a background thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void ensureBackgroundThread(String message) {
        if (isOnMainThread()) {
            throw new RuntimeException(message + " is running on main thread");
        }
    }

}
