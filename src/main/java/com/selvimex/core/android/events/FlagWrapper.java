/*
 * Event holding a public final boolean flag set at construction.
 */
package com.selvimex.core.android.events;

public class FlagWrapper {
    public final boolean flag;

    public FlagWrapper(boolean z) {
        this.flag = z;
    }
}
