/*
 * Wraps one string in a final public field; the constructor accepts any value, null included.
 */
package com.selvimex.core.android.ui.model;

public class ValueHolder {

    public final String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
