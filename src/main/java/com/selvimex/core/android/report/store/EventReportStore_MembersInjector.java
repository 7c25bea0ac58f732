/*
 * Sets the Realm supplier on an already built EventReportStore, the step that has to follow
 * construction before the store is used.
 */
package com.selvimex.core.android.report.store;

import com.selvimex.core.android.database.ConfigSupplier;

import dagger.MembersInjector;

import io.realm.Realm;

public abstract class EventReportStore_MembersInjector implements MembersInjector<EventReportStore> {

    public static void injectRealmProvider(EventReportStore instance, ConfigSupplier<Realm> realmProvider) {
        instance.realmProvider = realmProvider;
    }
}
