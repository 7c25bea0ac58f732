/*
 * Supplies a newly opened Realm that uses RealmManager's cache configuration.
 */
package com.selvimex.core.android.database;

import io.realm.Realm;

public class CacheConfigSupplier implements ConfigSupplier<Realm> {
    @Override
    public Realm get() {
        return RealmManager.getCacheConfig();
    }
}
