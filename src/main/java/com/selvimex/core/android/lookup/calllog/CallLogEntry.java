/*
 * Value object for one row of the app's call log. It moves between a Bundle (fromBundle and
 * writeToBundle) and ContentValues for the CALL_LOG table. toContentValues resolves the display
 * name at write time through getName, which reads the caller store and the block list. The stored
 * name is therefore whatever those sources hold at the moment the row is written.
 */
package com.selvimex.core.android.lookup.calllog;

import android.content.ContentValues;
import android.os.Bundle;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.contact.ContactBundle;
import com.selvimex.core.android.block.checker.BlockChecker;
import com.selvimex.core.android.lookup.CallerStore;

/**
 * One identified call or SMS for the app's call log: the number (the row id), the name that the
 * caller-ID lookup found for it, when, the type (CallLog.Calls types) and whether the number is
 * blocked.
 */
public class CallLogEntry {

    /**
     * Bundle keys shared by fromBundle and writeToBundle. Changing one of them breaks the round
     * trip for bundles already written with the old key.
     */
    private static final String NUMBER = "com.selvimex.core.android.lookup.calllog.NUMBER";
    private static final String TYPE = "com.selvimex.core.android.lookup.calllog.TYPE";
    private static final String TIMESTAMP = "com.selvimex.core.android.lookup.calllog.TIMESTAMP";
    private static final String BLOCKED = "com.selvimex.core.android.lookup.calllog.BLOCKED";

    private String number;
    private int type;
    private long timestamp;
    private boolean blocked;

    /**
     * Leaves number null, type 0, timestamp 0 and blocked false until the setters run.
     */
    public CallLogEntry() {
    }

    public CallLogEntry(int type, long timestamp, String number) {
        this.type = type;
        this.timestamp = timestamp;
        this.number = number;
    }

    public static CallLogEntry fromBundle(Bundle bundle) {
        // A key missing from the Bundle reads as 0, 0L or null, and blocked reads as false.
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
        // The number is the row key, so writing an entry for a number already in the table targets
        // that same row.
        values.put("_id", number);
        // Every call runs the store lookups in getName; NAME is null when none of them finds a
        // name.
        values.put("NAME", getName());
        values.put("DATE", timestamp);
        values.put("TYPE", type);
        // Stored as the integer 1 or 0 for the INTEGER column.
        values.put("IS_BLOCKED", blocked ? 1 : 0);
        return values;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The name that the lookup found: of the caller it looked up last when that is this number
     * (callers hand in the full number, as the lookup stores it), else of this number as an SMS
     * sender, else of this number on the block list (a blocked caller is not looked up again); null
     * otherwise.
     */
    public String getName() {
        CallerStore callerStore = new CallerStore(CoreApplication.getAppContext());
        String contact = callerStore.getContactString();
        // Example: when the number equals the last caller number and a contact string is stored,
        // that contact's name wins over the SMS and block list sources. A null number skips both
        // this step and the SMS step.
        if (number != null && number.equals(callerStore.getLastCallerNumber()) && contact != null) {
            return ContactBundle.fromString(contact).getName();
        }
        String smsName = number == null ? null : callerStore.getSmsName(number);
        if (smsName != null) {
            return smsName;
        }
        // A null number is still passed to getBlockedCaller here.
        BlockedCaller blocked = new BlockChecker(CoreApplication.getAppContext()).getBlockedCaller(number);
        return blocked != null ? blocked.getName() : null;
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
