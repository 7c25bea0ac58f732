// Stand-in for the Realm database: marker of the classes the in-memory store holds.
package io.realm;

public interface RealmModel {
}
