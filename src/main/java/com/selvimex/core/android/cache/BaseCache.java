/*
 * Shared logic for a one-entry cache keyed by location: subclasses hold the entry and decide how
 * to store it, put delegates to store, and the observe methods wrap the current value in an
 * Observable that emits once.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.location2.GeoPoint;

import java.util.List;

import rx.Observable;

public abstract class BaseCache<T,E extends CacheEntry<T>> {

    public abstract E getEntry();

    public abstract void store(GeoPoint location, T data);

    public Observable<T> observeItem(){
        return Observable.just(getEntry().getValue());
    }

    public Observable<List<T>> observeList(){
        return Observable.just(getEntry().asList());
    }

    /**
     * True when the cached entry was stored for exactly the given coordinates.
     */
    public boolean isCurrent(GeoPoint location){
        // Coordinates are compared with exact double equality, so a point that differs even
        // slightly counts as a miss, as does a cache with nothing stored yet.
        return getEntry() != null && getEntry().location.getLongitude() == location.getLongitude() &&
                getEntry().location.getLatitude() == location.getLatitude();
    }

    public void put(GeoPoint location, T data){
        store(location,data);
    }
}
