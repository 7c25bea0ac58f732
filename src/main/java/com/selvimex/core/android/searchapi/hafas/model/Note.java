/*
 * Note of a trip leg, read by Jackson, which skips unknown keys, and stored by ORMLite in the note
 * table.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "note")
public class Note {

    /**
     * Generated on insert; 0 before.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String key;
    @DatabaseField
    private String description;
    /**
     * Stored as leg_id, holding only the leg's id; stays null until setLeg runs.
     */
    @DatabaseField(foreign = true, columnName = "leg_id")
    private Leg leg;

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public void setLeg(Leg leg) {
        this.leg = leg;
    }
}
