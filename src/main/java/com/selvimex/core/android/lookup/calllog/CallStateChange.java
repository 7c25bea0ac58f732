/*
 * Immutable record of a state string, stamped in wall-clock milliseconds.
 */
package com.selvimex.core.android.lookup.calllog;

/**
 * A phone state (or other action) seen by the identification service, with when it was seen.
 */
public class CallStateChange {

    private final String state;
    /**
     * Captured when the object is constructed, not when the state actually happened.
     */
    private final long timestamp = System.currentTimeMillis();

    public CallStateChange(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
