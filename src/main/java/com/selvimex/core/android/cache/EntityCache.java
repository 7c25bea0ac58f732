/*
 * One-entry cache for a list response that can also return a single entity by id. Each store
 * replaces the whole entry, and with it the id index.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.location2.GeoPoint;

import rx.Observable;

/** Caches list entries */
public class EntityCache<T extends Identifiable,R extends EntityList<T>> extends BaseCache<R, IndexedCacheEntry<T,R>> {

    private IndexedCacheEntry<T, R> entry;

    @Override
    public IndexedCacheEntry<T,R> getEntry() {
        return entry;
    }

    public Observable<T> getById(String id) {
        // Returns null instead of an Observable when nothing is stored; an id missing from a
        // stored list emits null.
        return entry == null ? null : Observable.just(entry.find(id));
    }

    @Override
    public void store(GeoPoint location, R entities){
        this.entry = new IndexedCacheEntry<T,R>(location, entities);
    }

}
