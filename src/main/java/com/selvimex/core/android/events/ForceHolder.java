/*
 * Event holding a final force flag; the one-argument constructor delegates with a null Runnable.
 */
package com.selvimex.core.android.events;

public class ForceHolder {
    public final boolean force;

    public ForceHolder(boolean z) {
        this(z, null);
    }

    public ForceHolder(boolean z, Runnable runnable) {
        this.force = z;
    }
}
