/*
 * Gives an entity the string id that IndexedCacheEntry uses as its map key.
 */
package com.selvimex.core.android.cache;

public interface Identifiable {
    public String getId();
}
