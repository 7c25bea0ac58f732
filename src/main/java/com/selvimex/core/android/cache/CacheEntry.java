/*
 * Pairs a cached value with the location it was fetched for; the fields are package-visible so
 * BaseCache can compare locations.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.location2.GeoPoint;

import java.util.Collections;
import java.util.List;

public class CacheEntry<T> {

    GeoPoint location;
    T value;

    public CacheEntry(GeoPoint location, T value){
        this.location = location;
        this.value = value;
    }

    T getValue(){
        return value;
    }

    List<T> asList(){
        // Wraps the single value as a one-element list.
        return Collections.singletonList(value);
    }

}
