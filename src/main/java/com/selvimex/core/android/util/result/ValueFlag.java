package com.selvimex.core.android.util.result;

/**
 * An immutable pair of text and an enabled switch, both fixed at construction; the text is not
 * checked for null.
 */
public class ValueFlag {
    public final String text;
    public final boolean enabled;

    public ValueFlag(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
