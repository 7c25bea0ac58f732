/*
 * Immutable wrapper holding a single string value that is set at construction.
 */
package com.selvimex.core.android.api.log;

public class TrackingToken {

    public final String value;

    public TrackingToken(String value) {
        this.value = value;
    }
}
