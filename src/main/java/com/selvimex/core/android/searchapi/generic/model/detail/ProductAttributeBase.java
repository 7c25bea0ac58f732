/*
 * Abstract base for ORMLite product attribute rows. It supplies a generated id and a selvimex_id
 * column, which every subclass table inherits.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.j256.ormlite.field.DatabaseField;

public abstract class ProductAttributeBase {

    @DatabaseField(generatedId = true)
    private long id;

    public static final String SELVIMEX_ID = "selvimex_id";
    @DatabaseField(columnName = SELVIMEX_ID)
    private String selvimexID;


    public String getSelvimexID() {
        return selvimexID;
    }

    public long getId() {
        return id;
    }

    public void setSelvimexID(String selvimexID) {
        this.selvimexID = selvimexID;
    }
}
