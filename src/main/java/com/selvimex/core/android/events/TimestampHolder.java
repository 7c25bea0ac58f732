/*
 * Event holding a long timestamp in a public, mutable field.
 */
package com.selvimex.core.android.events;

public class TimestampHolder {
    public long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}
