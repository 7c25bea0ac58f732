package com.selvimex.core.android.report.store;

import com.selvimex.core.android.database.ConfigSupplier;

import g.b;

import io.realm.Realm;

public final class TipReportStore_MembersInjector implements b<TipReportStore> {

    /**
     * Writes straight into the package-visible realmProvider field.
     */
    public static void injectRealmProvider(TipReportStore instance, ConfigSupplier<Realm> realmProvider) {
        instance.realmProvider = realmProvider;
    }
}
