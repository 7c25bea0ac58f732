/*
 * Implements Poster by queueing each runnable on a Handler bound to the main looper, so it runs
 * later on the UI thread.
 */
package com.selvimex.core.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main thread.
 */
public class MainThreadExecutor implements Poster {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
