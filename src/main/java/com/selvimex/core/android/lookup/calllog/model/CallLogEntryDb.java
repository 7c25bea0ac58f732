/*
 * Realm model for one call-log row: a phone number, its caller, the calls that make up the row and
 * the timestamp shown as its latest call. In this document the mapper below fills every field,
 * taking lastCallTimestamp from the first call in the row's list.
 */
package com.selvimex.core.android.lookup.calllog.model;

import io.realm.RealmList;
import io.realm.RealmModel;

public class CallLogEntryDb implements RealmModel {
    public static final String LAST_CALL_TIMESTAMP_FIELD_NAME = "lastCallTimestamp";
    public static final String CALLER_FIELD_NAME = "caller";
    public static final String PHONE_NUMBER_FIELD_NAME = "phoneNumber";
    public static final String CALLS_FIELD_NAME = "calls";

    /**
     * Copied from a single call, not recomputed, so changing calls does not update it.
     */
    private long lastCallTimestamp;
    private CallerDb caller;
    private String phoneNumber;
    /**
     * Holds the list object passed to setCalls, and getCalls returns that same list.
     */
    private RealmList<CallDb> calls;

    public CallerDb getCaller() {
        return caller;
    }

    public RealmList<CallDb> getCalls() {
        return calls;
    }

    public long getLastCallTimestamp() {
        return lastCallTimestamp;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setCaller(CallerDb caller) {
        this.caller = caller;
    }

    public void setCalls(RealmList<CallDb> calls) {
        this.calls = calls;
    }

    public void setLastCallTimestamp(long lastCallTimestamp) {
        this.lastCallTimestamp = lastCallTimestamp;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "CallLogEntryDb{" +
                "lastCallTimestamp=" + lastCallTimestamp +
                ", caller=" + caller +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", calls=" + calls +
                '}';
    }
}
