/*
 * Holds one journey detail reference string. Jackson reads it from a leg's "JourneyDetailRef" JSON
 * object, and ORMLite can store it as a row of the journeyDetailRef table under a generated long
 * key.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "journeyDetailRef")
public class JourneyDetailRef {
    @DatabaseField(generatedId = true, columnName = JourneyDetailRef.ID_FIELD_NAME)
    private long id;

    public static final String ID_FIELD_NAME = "journeyDetailRef_id";
    public static final String REF_FIELD_NAME = "ref";

    @DatabaseField(columnName = JourneyDetailRef.REF_FIELD_NAME)
    private String ref;

    JourneyDetailRef() {
    }

    /**
     * Kept out of JSON; the database sets the key on insert, and it reads 0 before then.
     */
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
