/*
 * Keeps draft tips in Realm and holds the most recently read or saved draft in memory. Reads are
 * lazy Observables that open a Realm only when subscribed, so the subscribing thread does the
 * database work; writes and existence checks run at once on the caller's thread. The single cached
 * draft is matched by id: get serves it on a match, deleteById drops it for that id, and save
 * replaces it before writing.
 */
package com.selvimex.core.android.proposition.draft.store;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DraftTipRepository {
    private ConfigSupplier<Realm> realmProvider;
    /**
     * Shared with whoever received it from get or passed it to save, so changes they make show up
     * in later get calls for that id even before saving.
     */
    private DraftTipDb cachedDraft;

    public DraftTipRepository(ConfigSupplier<Realm> realmProvider) {
        this.realmProvider = realmProvider;
    }


    private Observable<DraftTipDb> fetchFromRealm(final String id) {
        return Observable.create(subscriber -> {
            Realm realm = realmProvider.get();
            RealmResults<DraftTipDb> result = realm.where(DraftTipDb.class).equalTo("id", id).findAll();
            DraftTipDb value = null;
            if (!result.isEmpty()) {
                // copyFromRealm yields an unmanaged copy, which stays usable after the Realm is
                // closed below.
                value = realm.copyFromRealm(result.first());
            } else {
                // No stored draft yet: start a new, unsaved one
                DraftTipDb newValue = new DraftTipDb();
                newValue.setId(id);
                value = newValue;
            }
            // Even a new unsaved draft is cached, so a second get for the same id returns this
            // same object instead of creating another.
            cachedDraft = value;
            subscriber.onNext(value);
            subscriber.onCompleted();
            realm.close();
        });
    }

    private Observable<DraftTipDb> fromMemory(String id) {
        return Observable.create(subscriber -> {
            // An empty or mismatched cache completes without a value, which makes get fall through
            // to the database; e.g. cached id "a" and requested "b" reads Realm for "b".
            if ((cachedDraft != null) && cachedDraft.getId().equals(id)) {
                subscriber.onNext(cachedDraft);
            }
            subscriber.onCompleted();
        });
    }

    private void saveToRealm(DraftTipDb draft) {
        Realm realm = realmProvider.get();
        realm.beginTransaction();
        // Updates the stored object with the same primary key instead of adding a duplicate.
        realm.copyToRealmOrUpdate(draft);
        realm.commitTransaction();
        realm.close();
    }

    public void deleteById(String id) {
        if((cachedDraft != null) && cachedDraft.getId().equals(id)){
            cachedDraft = null;
        }
        Realm realm = realmProvider.get();
        realm.beginTransaction();
        RealmQuery<DraftTipDb> query = realm.where(DraftTipDb.class);
        query.equalTo("id", id);
        query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public Observable<List<DraftTipDb>> getAll() {
        return Observable.create(subscriber -> {
            Realm realm = realmProvider.get();
            RealmResults<DraftTipDb> result = realm.where(DraftTipDb.class).findAll();
            subscriber.onNext(new ArrayList<>(realm.copyFromRealm(result)));
            subscriber.onCompleted();
            realm.close();
        });
    }

    // The cached draft wins; the database is only read when it does not match
    public Observable<DraftTipDb> get(String id) {
        return fromMemory(id).switchIfEmpty(fetchFromRealm(id));
    }

    public boolean exists(String id) {
        Realm realm = realmProvider.get();
        RealmQuery<DraftTipDb> query = realm.where(DraftTipDb.class);
        query.equalTo("id", id);
        boolean existing = !query.findAll().isEmpty();
        realm.close();
        return existing;
    }

    public void save(DraftTipDb draft) {
        cachedDraft = draft;
        saveToRealm(draft);
    }
}
