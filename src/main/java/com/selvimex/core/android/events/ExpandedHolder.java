/*
 * Event holding a final expanded flag fixed at construction time.
 */
package com.selvimex.core.android.events;

public class ExpandedHolder {
    public final boolean expanded;

    public ExpandedHolder(boolean z) {
        this.expanded = z;
    }
}
