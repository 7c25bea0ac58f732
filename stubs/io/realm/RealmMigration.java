// Stand-in for the Realm database: a schema migration (never needed by the in-memory store).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
