/*
 * Event type built from a boolean and carrying no fields.
 */
package com.selvimex.core.android.events;

public class FlagHolder {
    public FlagHolder(boolean z) {
    }
}
