// Stand-in for the Realm database: an object seen by name during a migration.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    private final Map<String, Object> values = new HashMap<>();

    public String getString(String fieldName) {
        // A field name never set gives null here, where Realm's getString throws
        // IllegalArgumentException for an unknown field.
        return (String) values.get(fieldName);
    }

    public void set(String fieldName, Object value) {
        values.put(fieldName, value);
    }
}
