/*
 * SQLiteOpenHelper for call_log.db at schema version 1; it creates both tables on first open.
 */
package com.selvimex.core.android.lookup.calllog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's call log database: CALL_LOG (one row per number) and CALL_LOG_IMPORT_STATUS.
 */
public class CallLogDatabaseHelper extends SQLiteOpenHelper {

    public CallLogDatabaseHelper(Context context) {
        super(context, "call_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is TEXT PRIMARY KEY, so each number appears at most once. SELVIMEX_ID, API_INDEX and
        // APP_CODE stay null for rows written from CallLogEntry.toContentValues.
        db.execSQL("CREATE TABLE CALL_LOG (_id TEXT PRIMARY KEY, NAME TEXT, DATE INTEGER, TYPE INTEGER, "
                + "SELVIMEX_ID TEXT, API_INDEX TEXT, APP_CODE TEXT, IS_BLOCKED INTEGER)");
        db.execSQL("CREATE TABLE CALL_LOG_IMPORT_STATUS (IMPORT_STATUS INTEGER PRIMARY KEY, DATE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them. This discards every logged call
        // and the import status, so the import status reads 0 again.
        db.execSQL("DROP TABLE IF EXISTS CALL_LOG");
        db.execSQL("DROP TABLE IF EXISTS CALL_LOG_IMPORT_STATUS");
        onCreate(db);
    }
}
