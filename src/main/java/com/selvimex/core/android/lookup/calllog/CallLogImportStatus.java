/*
 * Snapshot of the import-status row read from a cursor. isImportNeeded decides whether the import
 * of the system call log still has to run.
 */
package com.selvimex.core.android.lookup.calllog;

import android.database.Cursor;

/**
 * State of the one-time import of the system call log: 0 not started, 2 importing, 4 complete.
 */
public class CallLogImportStatus {

    private int status;
    private long date;

    /**
     * Reads the stored status row; with no row the status is 0.
     */
    public static CallLogImportStatus fromCursor(Cursor cursor) {
        CallLogImportStatus importStatus = new CallLogImportStatus();
        // Only the first row is read, and the cursor is not closed, so the caller keeps ownership
        // of it. A missing column throws IllegalArgumentException.
        if (cursor.moveToFirst()) {
            importStatus.status = cursor.getInt(cursor.getColumnIndexOrThrow("IMPORT_STATUS"));
            importStatus.date = cursor.getLong(cursor.getColumnIndexOrThrow("DATE"));
        }
        return importStatus;
    }

    public boolean isImportNeeded() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public long getDate() {
        return date;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
