/*
 * Holds two immutable boolean values exposed as public final fields.
 */
package com.selvimex.core.android.generic.flags;

//Valueobject
public class BooleanPair {
    public final boolean first;
    public final boolean second;

    public BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
