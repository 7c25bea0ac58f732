// Stand-in for the Realm database: the type of generated managed proxies, which the in-memory
// store never creates.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
