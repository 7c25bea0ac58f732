/*
 * Keeps two hash maps in step so that a pair can be looked up by key or by value. Lookups of
 * absent entries return null.
 */
package com.selvimex.core.android.generic;

import java.util.HashMap;
import java.util.Map;

public class BiMap<K, V> {

    private Map<K,V> keyToValue = new HashMap<>();
    private Map<V,K> valueToKey = new HashMap<>();

    public K getKey(V value) {
        return valueToKey.get(value);
    }

    public V getValue(K key) {
        return keyToValue.get(key);
    }

    public void put(K key, V value) {
        keyToValue.put(key, value);
        valueToKey.put(value, key);
    }

}
