/*
 * Holds one plain entry that each store replaces; getEntry returns null until the first store.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.location2.GeoPoint;

/** Caches a single entry type **/
class SimpleCache<T> extends BaseCache<T, CacheEntry<T>> {

    private CacheEntry<T> entry;

    @Override
    public CacheEntry<T> getEntry() {
        return entry;
    }

    @Override
    public void store(GeoPoint location, T value) {
        this.entry = new CacheEntry<>(location, value);
    }

}
