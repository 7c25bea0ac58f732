/*
 * Records and looks up reported tip ids in Realm as ReportedTips rows, in the same way as the
 * event store. Each method opens a Realm from the injected supplier and closes it before
 * returning.
 */
package com.selvimex.core.android.report.store;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.proposition.details.model.ReportedTips;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class TipReportStore implements ReportStore {

    ConfigSupplier<Realm> realmProvider;

    public TipReportStore() {
    }

    @Override
    public boolean isReported(String id) {
        Realm realm = realmProvider.get();
        RealmQuery<ReportedTips> query = realm.where(ReportedTips.class);
        query.equalTo("id", id);
        RealmResults<ReportedTips> eventsList = query.findAll();
        // Emptiness is read before closing the Realm that owns the results.
        boolean exists = !eventsList.isEmpty();
        realm.close();
        return exists;
    }

    @Override
    public void saveReported(String id) {
        Realm realm = realmProvider.get();

        realm.beginTransaction();
        try {
            ReportedTips tip = new ReportedTips();
            tip.setId(id);
            realm.copyToRealmOrUpdate(tip);
        } finally {
            // Commit and close run even when building or copying the row throws.
            realm.commitTransaction();
            realm.close();
        }
    }
}
