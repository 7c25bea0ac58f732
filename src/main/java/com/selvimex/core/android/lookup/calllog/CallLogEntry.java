package com.selvimex.core.android.lookup.calllog;

import android.content.ContentValues;
import android.os.Bundle;

/**
 * One identified call or SMS for the app's call log: the number (the row id), when, the type
 * (CallLog.Calls types) and whether the number is blocked.
 */
public class CallLogEntry {

    private static final String NUMBER = "com.selvimex.core.android.lookup.calllog.NUMBER";
    private static final String TYPE = "com.selvimex.core.android.lookup.calllog.TYPE";
    private static final String TIMESTAMP = "com.selvimex.core.android.lookup.calllog.TIMESTAMP";
    private static final String BLOCKED = "com.selvimex.core.android.lookup.calllog.BLOCKED";

    private String number;
    private int type;
    private long timestamp;
    private boolean blocked;

    public CallLogEntry() {
    }

    public CallLogEntry(int type, long timestamp, String number) {
        this.type = type;
        this.timestamp = timestamp;
        this.number = number;
    }

    public static CallLogEntry fromBundle(Bundle bundle) {
        CallLogEntry entry = new CallLogEntry(bundle.getInt(TYPE), bundle.getLong(TIMESTAMP), bundle.getString(NUMBER));
        entry.setBlocked(bundle.getBoolean(BLOCKED));
        return entry;
    }

    public void writeToBundle(Bundle bundle) {
        bundle.putString(NUMBER, number);
        bundle.putInt(TYPE, type);
        bundle.putLong(TIMESTAMP, timestamp);
        bundle.putBoolean(BLOCKED, blocked);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", number);
        values.put("DATE", timestamp);
        values.put("TYPE", type);
        values.put("IS_BLOCKED", blocked ? 1 : 0);
        return values;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
