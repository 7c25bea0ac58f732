/*
 * Realm model holding, for one import kind picked by id, the time of its last run and whether a
 * run is in progress. A new instance starts with a timestamp of 0 and importInProgress false.
 */
package com.selvimex.core.android.lookup.calllog.model;

import io.realm.RealmModel;

/**
 * Realm record of import state. The id says which import a record tracks, using the constants
 * below. An instance keeps DEFAULT_ID until its id is set.
 */
public class CallLogImportMetaDataDb implements RealmModel {
    /**
     * Each constant spells out the name of the field it is named after, for use wherever a field
     * must be given as a string.
     */
    public static final String ID_FIELD_NAME = "id";
    public static final String LAST_IMPORT_TIMESTAMP_FIELD_NAME = "lastImportTimestamp";
    public static final String IMPORT_IN_PROGRESS_STATUS_FIELD_NAME = "importInProgress";

    public static final int DEFAULT_ID = 0;
    public static final int CALL_LOG_IMPORT_ID = 1;
    public static final int CONTACTS_IMPORT_ID = 2;

    private int id = DEFAULT_ID;
    /**
     * No unit is fixed here; the value is whatever is passed to setLastImportTimestamp.
     */
    private long lastImportTimestamp;
    private boolean importInProgress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastImportTimestamp() {
        return lastImportTimestamp;
    }

    public boolean isImportInProgress() {
        return importInProgress;
    }

    public void setImportInProgress(boolean importInProgress) {
        this.importInProgress = importInProgress;
    }

    public void setLastImportTimestamp(long lastImportTimestamp) {
        this.lastImportTimestamp = lastImportTimestamp;
    }

    @Override
    public String toString() {
        return "CallLogImportMetaDataDb{" +
                "id=" + id +
                ", lastImportTimestamp=" + lastImportTimestamp +
                ", importInProgress=" + importInProgress +
                '}';
    }
}
