/*
 * Realm model for a single call: when it happened, how long it lasted, a numeric type code, the
 * number and an optional linked caller record. The string constants spell out the field names as
 * they appear below, and the int constants name the codes kept in type. Equality and hashing use
 * timestamp, duration, type and phone number only, so two calls with the same values but different
 * callers count as equal.
 */
package com.selvimex.core.android.lookup.calllog.model;

import io.realm.RealmModel;

public class CallDb implements RealmModel {
    public static final String TIMESTAMP_FIELD_NAME = "timestamp";
    public static final String DURATION_FIELD_NAME = "duration";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String PHONE_NUMBER_FIELD_NAME = "phoneNumber";
    public static final String CALLER_FIELD_NAME = "caller";

    public static final int INCOMING_TYPE = 1;
    public static final int OUTGOING_TYPE = 2;
    public static final int MISSED_TYPE = 3;
    public static final int VOICEMAIL_TYPE = 4;

    private long timestamp;
    private long duration;
    private int type;
    private String phoneNumber;
    private CallerDb caller;

    public CallDb() {
    }

    /**
     * Sets only the caller; every other field keeps its Java default (0 or null) until a setter
     * runs.
     */
    public CallDb(CallerDb caller) {
        this.caller = caller;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallDb callDb = (CallDb) o;

        if (getTimestamp() != callDb.getTimestamp()) return false;
        if (getDuration() != callDb.getDuration()) return false;
        if (getType() != callDb.getType()) return false;
        // Null-safe string comparison: two null numbers are equal, while a null and a non-null
        // number are not; the caller is never compared.
        return getPhoneNumber() != null ? getPhoneNumber().equals(callDb.getPhoneNumber()) : callDb.getPhoneNumber() == null;

    }

    public CallerDb getCaller() {
        return caller;
    }

    public long getDuration() {
        return duration;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds each long's high and low 32 bits together, then combines the same four fields as
        // equals with the multiplier 31. Example: timestamp 5, duration 0, type 1 and a null
        // number give 5, then 155, then 4806, then 148986.
        int result = (int) (getTimestamp() ^ (getTimestamp() >>> 32));
        result = 31 * result + (int) (getDuration() ^ (getDuration() >>> 32));
        result = 31 * result + getType();
        result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
        return result;
    }

    public void setCaller(CallerDb caller) {
        this.caller = caller;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CallDb{" +
                "timestamp=" + timestamp +
                ", duration=" + duration +
                ", type=" + type +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", caller=" + caller +
                '}';
    }
}
