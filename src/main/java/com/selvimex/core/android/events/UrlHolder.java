/*
 * Event holding a String in a public, mutable url field.
 */
package com.selvimex.core.android.events;

public class UrlHolder {
    public String url;

    public UrlHolder(String str) {
        this.url = str;
    }
}
