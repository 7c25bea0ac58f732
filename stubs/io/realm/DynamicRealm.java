// Stand-in for the Realm database: the schema view a migration works on.
package io.realm;

public class DynamicRealm {
    /**
     * Starts empty, so get gives null even for classes that exist, unlike Realm, whose schema
     * holds the file's classes.
     */
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
