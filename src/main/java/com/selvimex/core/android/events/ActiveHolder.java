/*
 * Event holding an active flag set at construction and read through isActive.
 */
package com.selvimex.core.android.events;

public class ActiveHolder {
    private boolean active;

    public ActiveHolder(boolean z) {
        this.active = z;
    }

    public boolean isActive() {
        return this.active;
    }
}
