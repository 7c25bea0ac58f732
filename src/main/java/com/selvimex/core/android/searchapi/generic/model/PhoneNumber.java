/*
 * ORMLite row of the phone_number table that also serves as a PhoneNumber2.
 */
package com.selvimex.core.android.searchapi.generic.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvimex.core.android.detail.model.PhoneNumber2;

/**
 * A phone number of a search hit, keyed by the hit's selvimex_id.
 */
@DatabaseTable(tableName = "phone_number")
public class PhoneNumber implements PhoneNumber2 {

    /**
     * Generated by ORMLite on insert; 0 before.
     */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * A plain string column, not a foreign field, so nothing links it to a stored hit.
     */
    @DatabaseField(columnName = "selvimex_id")
    private String selvimexId;
    @DatabaseField
    private String number;
    @DatabaseField
    private String type;
    @DatabaseField
    private String label;

    public PhoneNumber() {
    }

    /**
     * Leaves label null and selvimex_id unset until setSelvimexId runs.
     */
    public PhoneNumber(String number, String type) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }
}
