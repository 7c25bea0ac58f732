/*
 * Minimal store that maps string keys to arbitrary object values.
 */
package com.selvimex.core.android.generic;

public interface KeyValueStore {
    void put(String key, Object value);
    Object get(String key);
}
