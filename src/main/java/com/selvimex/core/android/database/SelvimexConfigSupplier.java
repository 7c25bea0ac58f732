package com.selvimex.core.android.database;

import io.realm.Realm;

/**
 * Supplies a Realm opened with the selvimex-db configuration.
 */
public class SelvimexConfigSupplier implements ConfigSupplier<Realm> {
    @Override
    public Realm get() {
        return RealmManager.getSelvimexDbConfig();
    }
}
