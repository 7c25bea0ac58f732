/*
 * Holds one value that is set in the constructor and never changed.
 */
package com.selvimex.core.android.util.result;

/**
 * Boolean property
 */
public class Flag {
    public final boolean value;

    public Flag(boolean value) {
        this.value = value;
    }
}
