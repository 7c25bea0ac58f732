/*
 * Event built from an int and a boolean, which defaults to false.
 */
package com.selvimex.core.android.events;

public class SizedHolder {
    public SizedHolder(int n) {
        this(n, false);
    }

    public SizedHolder(int n, boolean bl) {
    }
}
