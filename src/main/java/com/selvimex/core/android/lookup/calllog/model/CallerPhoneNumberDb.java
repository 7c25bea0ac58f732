/*
 * Stores one phone number as a Realm object alongside callerId, the id of the CallerDb that owns
 * it. CallerDb.createCallerFromPhoneNumber fills both fields.
 */
package com.selvimex.core.android.lookup.calllog.model;

import io.realm.RealmModel;

public class CallerPhoneNumberDb implements RealmModel {

    public static final String PHONE_NUMBER_FIELD_NAME = "phoneNumber";
    public static final String CALLER_ID_FIELD_NAME = "callerId";

    private String phoneNumber;

    /**
     * A plain string copy of CallerDb.callerId rather than an object reference; it stays null
     * until setCallerId is called.
     */
    private String callerId;

    /**
     * Realm needs a public no-argument constructor; both fields start null.
     */
    public CallerPhoneNumberDb() {
    }

    public CallerPhoneNumberDb(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "CallerPhoneNumberDb{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", callerId='" + callerId + '\'' +
                '}';
    }
}
