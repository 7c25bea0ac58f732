/*
 * Manages the SQLite table RESPONSE_CACHE, which holds response bodies by url with retrieval and
 * last-modified times in epoch milliseconds. Callers insert rows, read rows newer than a maximum
 * age, and purge rows retrieved over seven days ago. SQL errors are logged or printed instead of
 * thrown, so a failure shows up as a skipped insert, a zero delete count or a null cursor.
 */
package com.selvimex.core.android.network.cache.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvimex.core.android.util.log.CoreLog;

public class CacheDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Changing this number makes onUpgrade drop and recreate the table, discarding every cached
	 * row.
	 */
	private static final int DATABASE_VERSION=9;	
	private static final String DATABASE_NAME="com.selvimex.common.network.io.cache.productiondb";
	/**
	 * Readers fetch by index, so this order fixes 0 as the body, 1 as the retrieval time and 2 as
	 * the last-modified time.
	 */
	private static final String[] columns = {"DOCUMENT", "RETRIEVED_TIMESTAMP", "LAST_MODFIED_TIMESTAMP"};
	
	public CacheDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private void createTables(final SQLiteDatabase db) {
		// URL is not unique, so each insert for the same url adds another row; readers take the
		// newest by retrieval time.
		db.execSQL("CREATE TABLE RESPONSE_CACHE (ID INTEGER PRIMARY KEY, URL TEXT NOT NULL, DOCUMENT BLOB, LAST_MODFIED_TIMESTAMP INTEGER, RETRIEVED_TIMESTAMP INTEGER);");
		db.execSQL("CREATE INDEX URL_INDEX ON RESPONSE_CACHE(URL);");
		db.execSQL("CREATE INDEX RETRIEVED_TIMESTAMP_INDEX ON RESPONSE_CACHE(RETRIEVED_TIMESTAMP);");
	}
	
	private void dropTables(final SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS RESPONSE_CACHE");
	}
	
	public void insertResponse(String url, byte[] responseBody, long lastModified, long retrieved) {
		ContentValues values = new ContentValues();
		values.put("URL", url);
		values.put("DOCUMENT", responseBody);
		values.put("LAST_MODFIED_TIMESTAMP", lastModified);
		values.put("RETRIEVED_TIMESTAMP", retrieved);
		SQLiteDatabase writeDB;
		try {
			writeDB = getWritableDatabase();
			writeDB.insertOrThrow("RESPONSE_CACHE", null, values);				
		} catch(SQLException e) {
			CoreLog.info("CORE_CACHE_DB_HELPER", e.getMessage());
		}
	}
	
	public int deleteExpired() {
		// 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int before being subtracted
		// from the long current time.
		long deleteBefore = System.currentTimeMillis() - 7*24*60*60*1000;
		SQLiteDatabase writeDB;
		try {
			writeDB = getWritableDatabase();
			return writeDB.delete("RESPONSE_CACHE", "RETRIEVED_TIMESTAMP < ?", new String[] { deleteBefore+"" });
		} catch(SQLException e) {
			CoreLog.info("CORE_CACHE_DB_HELPER", e.getMessage());
			return 0;
		}
	}
	
	/**
	 * Keeps rows retrieved after now minus maxAge: at now 1,000,000 with maxAge 60,000 only rows
	 * above 940,000 match, newest first. Returns null if opening or querying fails; the caller
	 * closes any cursor it gets.
	 */
	public Cursor queryResponses(String url, long maxAge) {
		SQLiteDatabase db;
		Cursor cursor=null;
		try {
			db = getReadableDatabase();
			cursor = db.query("RESPONSE_CACHE",
					columns,
					"URL= ? AND RETRIEVED_TIMESTAMP > ?",
					new String[] { url, (System.currentTimeMillis() - maxAge) + "" },
					null,
					null,
					"RETRIEVED_TIMESTAMP DESC", null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropTables(db);
		createTables(db);
	}

}
