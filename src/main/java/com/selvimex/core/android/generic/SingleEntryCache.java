/*
 * Holds at most one key/value pair. A put replaces it, and a get with any other key empties it.
 */
package com.selvimex.core.android.generic;

public class SingleEntryCache implements KeyValueStore {

    private String key;
    private Object value;

    @Override
    public void put(String key, Object value){
        if (this.key != null) {
            clear();
        }
        this.key = key;
        this.value = value;
    }

    public void clear() {
        this.key = null;
        this.value = null;
    }

    @Override
    public Object get(String key) {
        // A null key never matches. A miss also discards the stored pair, so a later get with the
        // old key returns null.
        if (this.key != null && this.key.equals(key)) {
            return value;
        }
        clear();
        return null;
    }

}
