// Stand-in for the Realm database: base class of stored model objects.
package io.realm;

/**
 * Has none of RealmObject's methods, such as isValid or deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
