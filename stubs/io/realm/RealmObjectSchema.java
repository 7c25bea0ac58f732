// Stand-in for the Realm database: the fields of one class, for migrations. Objects of a
// migrated class are never held here, so transform has nothing to visit.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final Set<String> fieldNames = new LinkedHashSet<>();

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        // A name already present is silently kept once; Realm throws IllegalArgumentException for
        // it.
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fieldNames.remove(fieldName);
        return this;
    }

    public RealmObjectSchema addIndex(String fieldName) {
        // Ignored without checking that the field exists, which Realm does check.
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return this;
    }

    public Set<String> getFieldNames() {
        return fieldNames;
    }

    public RealmObjectSchema transform(Function function) {
        return this;
    }
}
