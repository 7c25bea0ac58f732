/*
 * Stores one blocked caller, meaning its name, number, ID, last call time, blocked-call count and
 * API index, as a Realm object that can also travel in a Parcel. Public getters and setters go
 * through the realmGet$/realmSet$ accessors, which on a plain instance just read and write the
 * private fields. When the instance is a RealmObjectProxy, each constructor first injects the
 * object context. The Parcel constructor and writeToParcel must keep the same order of values.
 */
package com.selvimex.core.android.block.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;


public class BlockedCaller extends RealmObject implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which calls the protected
     * Parcel constructor; newArray only allocates an array of nulls.
     */
    public static final Creator<BlockedCaller> CREATOR = new Creator<BlockedCaller>() {
        @Override
        public BlockedCaller createFromParcel(Parcel parcel) {
            return new BlockedCaller(parcel);
        }

        @Override
        public BlockedCaller[] newArray(int size) {
            return new BlockedCaller[size];
        }
    };
    /**
     * These six strings equal the field names declared below, so code that names fields as text
     * stays correct only if a field rename also updates its constant.
     */
    public static final String NAME_FIELD = "name";
    public static final String SELVIMEX_ID_FIELD = "selvimexId";
    public static final String NUMBER_FIELD = "number";
    public static final String LAST_CALL_DATE = "lastCallDate";
    public static final String NUMBER_OF_BLOCKED_CALLS = "numberOfBlockedCalls";
    public static final String API_INDEX_FIELD = "apiIndex";
    public static final String INFOPAGE_LINK = "infopageLink";
    private String name;
    private String number;
    private String selvimexId;
    private long lastCallDate;
    private int numberOfBlockedCalls;
    private String apiIndex;

    /**
     * Leaves every field at its default: null strings, 0 for the date and 0 for the count.
     */
    public BlockedCaller() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

    }

    /**
     * Values go through the realmSet$ accessors rather than straight into the fields, the same
     * path the public setters take.
     */
    public BlockedCaller(String name, String number, String selvimexId, long lastCallDate, int numberOfBlockedCalls, String apiIndex) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        this.realmSet$name(name);
        this.realmSet$number(number);
        this.realmSet$selvimexId(selvimexId);
        this.realmSet$lastCallDate(lastCallDate);
        this.realmSet$numberOfBlockedCalls(numberOfBlockedCalls);
        this.realmSet$apiIndex(apiIndex);
    }

    /**
     * Reads values in the same order writeToParcel writes them: name, number, selvimexId,
     * lastCallDate, numberOfBlockedCalls, apiIndex. Changing one order without the other shifts
     * every value.
     */
    protected BlockedCaller(Parcel parcel) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        this.realmSet$name(parcel.readString());
        this.realmSet$number(parcel.readString());
        this.realmSet$selvimexId(parcel.readString());
        this.realmSet$lastCallDate(parcel.readLong());
        this.realmSet$numberOfBlockedCalls(parcel.readInt());
        this.realmSet$apiIndex(parcel.readString());
    }

    /**
     * Copies all six values one by one through the setters, so target is updated in place and not
     * replaced; a null target or source throws NullPointerException.
     */
    public static void createCopy(BlockedCaller target, BlockedCaller source) {
        target.setName(source.getName());
        target.setNumber(source.getNumber());
        target.setSelvimexId(source.getSelvimexId());
        target.setLastCallDate(source.getLastCallDate());
        target.setNumberOfBlockedCalls(source.getNumberOfBlockedCalls());
        target.setApiIndex(source.getApiIndex());
    }

    public String getApiIndex() {
        return this.realmGet$apiIndex();
    }

    public String getSelvimexId() {
        return this.realmGet$selvimexId();
    }

    public long getLastCallDate() {
        return this.realmGet$lastCallDate();
    }

    public String getName() {
        return this.realmGet$name();
    }

    public String getNumber() {
        return this.realmGet$number();
    }

    public int getNumberOfBlockedCalls() {
        return this.realmGet$numberOfBlockedCalls();
    }

    public void setApiIndex(String apiIndex) {
        this.realmSet$apiIndex(apiIndex);
    }

    public void setSelvimexId(String selvimexId) {
        this.realmSet$selvimexId(selvimexId);
    }

    public void setLastCallDate(long lastCallDate) {
        this.realmSet$lastCallDate(lastCallDate);
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public void setNumber(String number) {
        this.realmSet$number(number);
    }

    public void setNumberOfBlockedCalls(int numberOfBlockedCalls) {
        this.realmSet$numberOfBlockedCalls(numberOfBlockedCalls);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel written below holds no file descriptors.
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. Null strings are allowed, because
     * Parcel.readString returns them as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.realmGet$name());
        parcel.writeString(this.realmGet$number());
        parcel.writeString(this.realmGet$selvimexId());
        parcel.writeLong(this.realmGet$lastCallDate());
        parcel.writeInt(this.realmGet$numberOfBlockedCalls());
        parcel.writeString(this.realmGet$apiIndex());
    }

    /**
     * The realmGet$/realmSet$ pairs below are plain field accessors; every public getter and
     * setter above is routed through them.
     */
    public String realmGet$apiIndex() {
        return this.apiIndex;
    }

    public String realmGet$selvimexId() {
        return this.selvimexId;
    }

    public long realmGet$lastCallDate() {
        return this.lastCallDate;
    }

    public String realmGet$name() {
        return this.name;
    }

    public String realmGet$number() {
        return this.number;
    }

    public int realmGet$numberOfBlockedCalls() {
        return this.numberOfBlockedCalls;
    }

    public void realmSet$apiIndex(String apiIndex) {
        this.apiIndex = apiIndex;
    }

    public void realmSet$selvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void realmSet$lastCallDate(long lastCallDate) {
        this.lastCallDate = lastCallDate;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$number(String number) {
        this.number = number;
    }

    public void realmSet$numberOfBlockedCalls(int numberOfBlockedCalls) {
        this.numberOfBlockedCalls = numberOfBlockedCalls;
    }
}
