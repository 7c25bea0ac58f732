// Stand-in for the Realm database: class schemas by name, for migrations.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        // An existing class of that name is replaced; Realm throws instead.
        classes.put(className, schema);
        return schema;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
