/*
 * Sets the Realm supplier on a TipReportStore; until this runs, both store methods dereference a
 * null field.
 */
package com.selvimex.core.android.report.store;

import com.selvimex.core.android.database.ConfigSupplier;

import dagger.MembersInjector;

import io.realm.Realm;

public abstract class TipReportStore_MembersInjector implements MembersInjector<TipReportStore> {

    public static void injectRealmProvider(TipReportStore instance, ConfigSupplier<Realm> realmProvider) {
        instance.realmProvider = realmProvider;
    }
}
