package com.selvimex.core.android.report.store;

import com.selvimex.core.android.database.ConfigSupplier;

import g.b;

import io.realm.Realm;

public final class EventReportStore_MembersInjector implements b<EventReportStore> {

    /**
     * Assigns the package-visible field directly, which is why realmProvider is not private.
     */
    public static void injectRealmProvider(EventReportStore instance, ConfigSupplier<Realm> realmProvider) {
        instance.realmProvider = realmProvider;
    }
}
