/*
 * Mutable pair of public String fields, key and value, set by the constructor.
 */
package com.selvimex.core.android.events;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String str, String str2) {
        this.key = str;
        this.value = str2;
    }
}
