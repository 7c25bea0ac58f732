/*
 * Records and looks up reported event ids in a Realm database, one ReportedEvents row per id. Each
 * method opens its own Realm instance from the injected supplier and closes it before returning.
 * The supplier is set by the members injector, not by the constructor, so it must be injected
 * before either method runs.
 */
package com.selvimex.core.android.report.store;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.proposition.details.model.ReportedEvents;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class EventReportStore implements ReportStore {

    /**
     * Package-visible so EventReportStore_MembersInjector can assign it; null until that injection
     * runs.
     */
    ConfigSupplier<Realm> realmProvider;

    public EventReportStore() {
    }

    @Override
    public boolean isReported(String id) {
        Realm realm = realmProvider.get();
        RealmQuery<ReportedEvents> query = realm.where(ReportedEvents.class);
        query.equalTo("id", id);
        RealmResults<ReportedEvents> eventsList = query.findAll();
        // Emptiness is read while the Realm is still open, because the query results belong to
        // that instance.
        boolean exists = !eventsList.isEmpty();
        realm.close();

        return exists;
    }

    @Override
    public void saveReported(String id) {
        Realm realm = realmProvider.get();

        realm.beginTransaction();
        try {
            ReportedEvents event = new ReportedEvents();
            event.setId(id);
            realm.copyToRealmOrUpdate(event);
        } finally {
            // The finally block commits and closes the Realm even if creating or copying the row
            // throws.
            realm.commitTransaction();
            realm.close();
        }
    }
}
