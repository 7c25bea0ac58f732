/*
 * Realm model for one postal address, tied to a caller by a caller id string. Street name and
 * number, post code, post area and a further area field are free strings with no checks. Each new
 * instance gets its own random id at construction, and no setter exists for it, so code here can
 * only read it.
 */
package com.selvimex.core.android.lookup.calllog.model;

import io.realm.RealmModel;

import java.util.UUID;

public class CallerAddressDb implements RealmModel {
    /**
     * Each constant holds the name of the field it is named after.
     */
    public static final String ADDRESS_ID_FIELD_NAME = "addressId";
    public static final String STREET_NAME_FIELD_NAME = "streetName";
    public static final String STREET_NUMBER_FIELD_NAME = "streetNumber";
    public static final String POST_CODE_FIELD_NAME = "postCode";
    public static final String POST_AREA_FIELD_NAME = "postArea";
    public static final String DIR_AREA_FIELD_NAME = "dirArea";
    public static final String CALLER_ID_FIELD_NAME = "callerId";

    private String addressId;
    private String streetName;
    private String streetNumber;
    private String postCode;
    private String postArea;
    private String dirArea;
    /**
     * Stored as a plain string; nothing here checks that a caller with this id exists.
     */
    private String callerId;

    public CallerAddressDb() {
        // UUID.randomUUID gives a random version 4 UUID, written as 36 characters with hyphens, so
        // separately built instances get distinct ids in practice.
        addressId = UUID.randomUUID().toString();
    }

    public String getAddressId() {
        return addressId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getDirArea() {
        return dirArea;
    }

    public String getPostArea() {
        return postArea;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setDirArea(String dirArea) {
        this.dirArea = dirArea;
    }

    public void setPostArea(String postArea) {
        this.postArea = postArea;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    @Override
    public String toString() {
        return "CallerAddressDb{" +
                "addressId=" + addressId +
                ", streetName='" + streetName + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", postCode='" + postCode + '\'' +
                ", postArea='" + postArea + '\'' +
                ", dirArea='" + dirArea + '\'' +
                ", callerId=" + callerId +
                '}';
    }
}
