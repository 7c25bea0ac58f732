/*
 * Event holding one String in a final public text field.
 */
package com.selvimex.core.android.events;

public class TextHolder {
    public final String text;

    public TextHolder(String str) {
        this.text = str;
    }
}
