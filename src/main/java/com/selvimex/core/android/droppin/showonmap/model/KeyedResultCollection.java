package com.selvimex.core.android.droppin.showonmap.model;

/**
 * Extends SearchResultCollection with lookup of a single item by its string id.
 */
public interface KeyedResultCollection<T> extends SearchResultCollection<T> {
    T getById(String id);
}
