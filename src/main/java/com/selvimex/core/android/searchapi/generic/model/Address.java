/*
 * Maps a person hit's postal address to the ORMLite table "address": four string columns plus a
 * generated numeric key. The empty constructor lets ORMLite build instances when it reads rows.
 * The four-argument one builds an address in memory with id left at zero until ORMLite assigns one
 * on insert.
 */
package com.selvimex.core.android.searchapi.generic.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A postal address of a person hit.
 */
@DatabaseTable(tableName = "address")
public class Address {

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String streetName;
    @DatabaseField
    private String streetNumber;
    @DatabaseField
    private String zip;
    @DatabaseField
    private String area;

    public Address() {
    }

    public Address(String streetName, String streetNumber, String zip, String area) {
        this.streetName = streetName;
        this.streetNumber = streetNumber;
        this.zip = zip;
        this.area = area;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getZip() {
        return zip;
    }

    public String getArea() {
        return area;
    }
}
