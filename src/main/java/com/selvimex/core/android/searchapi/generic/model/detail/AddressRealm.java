/*
 * Realm-stored address split into five strings with plain getters and setters; postCode is a
 * string, so leading zeros survive.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

/**
 * As a RealmObject, a stored instance is managed by Realm and bound to the thread of its Realm.
 */
public class AddressRealm extends RealmObject {

    private String streetName;
    private String streetNumber;
    private String postArea;
    private String postCode;
    /**
     * Held on its own; nothing here builds it from streetName and streetNumber, so they can
     * differ.
     */
    private String streetAddress;

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getPostArea() {
        return postArea;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setPostArea(String postArea) {
        this.postArea = postArea;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }
}
