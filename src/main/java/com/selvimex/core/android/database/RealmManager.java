/*
 * Builds and holds the app's three Realm configurations, and opens Realm instances from them. The
 * configurations live in static fields that only init fills, so init must run before any static
 * getter is used. Two databases are migrated step by step with their migration classes. The cache
 * database is instead deleted when its schema changes. getCachedEntries uses the main database to
 * delete expired reviews for one id and emit the remaining ones.
 */
package com.selvimex.core.android.database;

import android.content.Context;

import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.phone2.CountryCodeIdentifier;
import com.selvimex.core.android.api.model.ReviewRealm;
import com.selvimex.core.android.block.realmmodule.BlockCallerModule;
import com.selvimex.core.android.settings.realmmodule.SelvimexCacheRealmModule;
import com.selvimex.core.android.settings.realmmodule.SelvimexRealmModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RealmManager {

    /**
     * These fields are static, so every RealmManager instance shares them, and each call to init
     * replaces all three.
     */
    private static RealmConfiguration selvimexDbConfig;
    private static RealmConfiguration cacheConfig;
    private static RealmConfiguration blockedPhonesConfig;

    /**
     * Each call opens a Realm instance through Realm.getInstance, and the caller is responsible
     * for closing it.
     */
    public static Realm getBlockedPhonesConfig() {
        return Realm.getInstance(blockedPhonesConfig);
    }

    public static Realm getCacheConfig() {
        return Realm.getInstance(cacheConfig);
    }

    public static Realm getSelvimexDbConfig() {
        return Realm.getInstance(selvimexDbConfig);
    }

    /**
     * Returns a cold Observable. Nothing is read or deleted until subscription, and the work then
     * runs on the subscribing thread.
     */
    public static Observable<List<ReviewRealm>> getCachedEntries(final String selvimexId) {
        return Observable.create(new Observable.OnSubscribe<List<ReviewRealm>>() {
            @Override
            public void call(Subscriber<? super List<ReviewRealm>> subscriber) {
                Realm realm = getSelvimexDbConfig();
                realm.executeTransaction(realm1 -> {
                    List<ReviewRealm> results = new ArrayList<>();
                    long now = System.currentTimeMillis();
                    // The cleanup and the read share one transaction. Rows whose expirationDate is
                    // Long.MIN_VALUE are excluded from deletion, and they also fail the
                    // greaterThan(now) check below, so they are kept but never emitted. For
                    // example, with now = 1000, a review expiring at 1000 is deleted and one
                    // expiring at 1001 is returned.
                    RealmQuery<ReviewRealm> cleanUpQuery = realm1.where(ReviewRealm.class);
                    cleanUpQuery.equalTo("selvimexId", selvimexId);
                    cleanUpQuery.lessThanOrEqualTo("expirationDate", now);
                    cleanUpQuery.notEqualTo("expirationDate", Long.MIN_VALUE);
                    cleanUpQuery.findAll().deleteAllFromRealm();

                    RealmQuery<ReviewRealm> query = realm1.where(ReviewRealm.class);
                    query.equalTo("selvimexId", selvimexId);
                    query.greaterThan("expirationDate", now);

                    // Results are ordered newest creationDate first, and each one is added to the
                    // list through ReviewRealm.copyOf.
                    RealmResults<ReviewRealm> realmResults = query.findAll()
                            .sort("creationDate", Sort.DESCENDING);
                    for (ReviewRealm reviewRealm : realmResults) {
                        results.add(ReviewRealm.copyOf(reviewRealm));
                    }
                    // The list is emitted and the stream completed inside the transaction, before
                    // the Realm is closed.
                    subscriber.onNext(results);
                    subscriber.onCompleted();
                });
                realm.close();
            }
        });
    }

    /**
     * Realm.init runs first because the RealmConfiguration builders below depend on it.
     */
    public void init(Context context, LookupSettings lookupSettings) {
        Realm.init(context);

        buildBlockedPhonesConfig(context, lookupSettings);
        buildSelvimexDbConfig();
        buildCacheConfig();
    }

    private void buildBlockedPhonesConfig(Context context, LookupSettings lookupSettings) {
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        // Must match the last version handled by BlockedCallerMigration. The migration receives a
        // CountryCodeIdentifier for the number rewrite in its version-2 step.
        configBuilder.schemaVersion(5);
        configBuilder.name("blocked-phones");
        configBuilder.migration(new BlockedCallerMigration(new CountryCodeIdentifier(context)));
        configBuilder.modules(new BlockCallerModule());
        blockedPhonesConfig = configBuilder.build();
    }

    private void buildCacheConfig() {
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        configBuilder.schemaVersion(2);
        configBuilder.name("selvimex-cache-db");
        configBuilder.modules(new SelvimexCacheRealmModule());
        // No migration is set here. If the schema version or model changes, the cache file is
        // deleted and recreated, so any cached data is lost.
        configBuilder.deleteRealmIfMigrationNeeded();
        cacheConfig = configBuilder.build();

    }

    private void buildSelvimexDbConfig() {
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        // Must match the chain in SelvimexDbMigration, which ends at its oldVersion == 5 step.
        configBuilder.schemaVersion(6);
        configBuilder.name("selvimex-db");
        configBuilder.migration(new SelvimexDbMigration());
        configBuilder.modules(new SelvimexRealmModule());
        selvimexDbConfig = configBuilder.build();
    }
}
