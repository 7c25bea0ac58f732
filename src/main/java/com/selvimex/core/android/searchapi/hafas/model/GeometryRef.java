/*
 * Holds one reference string that Jackson reads from JSON, ignoring unknown properties, and that
 * ORMLite stores as a row of the geometryRef table under a generated long key.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "geometryRef")
public class GeometryRef {
    @DatabaseField(generatedId = true, columnName = GeometryRef.ID_FIELD_NAME)
    private long id;

    public static final String ID_FIELD_NAME = "geometryRef_id";
    public static final String REF_FIELD_NAME = "ref";

    @DatabaseField(columnName = GeometryRef.REF_FIELD_NAME)
    private String ref;

    /**
     * Code outside this package cannot call this constructor directly; ORMLite and Jackson create
     * instances through this no-argument form.
     */
    GeometryRef() {
    }

    @JsonIgnore
    public long getId() {
        return id;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

}
