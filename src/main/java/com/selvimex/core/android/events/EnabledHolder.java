/*
 * Event with a public, mutable enabled flag set by the constructor.
 */
package com.selvimex.core.android.events;

public class EnabledHolder {
    public boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
