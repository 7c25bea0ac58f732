/*
 * Generic supplier interface; its implementations here return opened Realm instances.
 */
package com.selvimex.core.android.database;

public interface ConfigSupplier<T> {
    T get();
}
