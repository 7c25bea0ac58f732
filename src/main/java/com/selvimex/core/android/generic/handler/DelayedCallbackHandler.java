/*
 * Delivers one delayed false state change to a FlagListener on the given looper. Scheduling again
 * restarts the delay, so a burst of calls yields a single callback. release() drops every queued
 * message and the listener.
 */
package com.selvimex.core.android.generic.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvimex.core.android.generic.FlagListener;

public class DelayedCallbackHandler extends Handler {

    private final int delayMillis;
    private FlagListener callback;

    public DelayedCallbackHandler(Looper mainLooper, final int delayMillis, final FlagListener callback) {
        super(mainLooper);
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    public void cancelPending() {
        removeMessages(1);
    }

    public void scheduleCallback() {
        // Removing the pending message first means only the latest schedule fires, delayMillis
        // after that call.
        cancelPending();
        sendEmptyMessageDelayed(1, delayMillis);
    }

    public void release() {
        removeCallbacksAndMessages(null);
        callback = null;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                if (callback != null) {
                    callback.onStateChanged(false);
                }
                break;
            }
        }
    }
}
