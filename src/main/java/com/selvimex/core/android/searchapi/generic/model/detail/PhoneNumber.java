/*
 * Maps one phone number, with its type and label, to a row of the ORMLite table ip_phonenumber,
 * linked to other data by a plain selvimex_id string column rather than a foreign key. It exposes
 * number, type and label through the PhoneNumber2 interface. Objects come either from ORMLite,
 * using the empty constructor, or from the four-argument constructor. In both cases the row id is
 * left to the database.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.detail.model.PhoneNumber2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/*

Define a phone number
 */
@DatabaseTable(tableName="ip_phonenumber")
public class PhoneNumber implements PhoneNumber2 {

    /**
     * ORMLite fills this on insert, so it stays 0 until the object has been created through a DAO.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * The column names are public constants so that query code can use the same strings as the
     * field mappings.
     */
    public static final String SELVIMEX_ID_FIELD_NAME = "selvimex_id";

    @DatabaseField(columnName = SELVIMEX_ID_FIELD_NAME)
    private String selvimexId;

    public static final String PHONE_NUMBER_FIELD_NAME = "phone_number";

    @DatabaseField(columnName = PHONE_NUMBER_FIELD_NAME)
    private String number;

    public static final String PHONE_NUMBER_TYPE_FIELD_NAME = "number_type";

    @DatabaseField(columnName = PHONE_NUMBER_TYPE_FIELD_NAME)
    private String type;

    public static final String PHONE_NUMBER_LABEL_FIELD_NAME = "number_label";

    @DatabaseField(columnName = PHONE_NUMBER_LABEL_FIELD_NAME)
    private String label;

    /**
     * ORMLite needs a no-argument constructor to build objects when it reads rows.
     */
    public PhoneNumber()
    {

    }

    /**
     * The id is not set here, so a new object has id 0 until it is persisted.
     */
    public PhoneNumber(String selvimexId, String number, String type, String label) {
        this.selvimexId = selvimexId;
        this.number = number;
        this.type = type;
        this.label = label;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }
}
