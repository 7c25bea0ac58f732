/*
 * Exposes two SQLite tables, CALL_LOG and CALL_LOG_IMPORT_STATUS, as a content provider reached
 * through three URI patterns under an authority read from a string resource. onCreate builds the
 * UriMatcher, the column projection maps and the database helper. Every other method switches on
 * the matched code to choose a table and a where clause, and throws IllegalArgumentException for
 * any other URI. Delete, insert and update notify content observers after writing, and query
 * cursors register for notifications on their URI so they hear about those changes. Inserts use
 * replace, so a row that conflicts with a table constraint replaces the existing row.
 */
package com.selvimex.core.android.lookup.calllog.database;

import app.resources.StringIds;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;


import java.util.HashMap;

public class CallLogDatabaseContentProvider extends ContentProvider {
    // Constants to identify the requested operation
    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int IMPORT_STATUS = 3;

    /**
     * Maps "contacts" to CONTACTS, "contacts/<segment>" to CONTACT_ID and "importStatus" to
     * IMPORT_STATUS; all three patterns are registered in onCreate.
     */
    private UriMatcher uriMatcher;
    /**
     * Used as SQLiteQueryBuilder projection maps, so a query may only name the columns listed
     * here; a null projection selects every mapped column.
     */
    private HashMap<String, String> contactProjectionMap;
    private HashMap<String, String> importStatusProjectionMap;
    private CallLogDatabaseHelper databaseHelper;
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int count;
        switch (uriMatcher.match(uri)) {
            case CONTACTS:
                count = db.delete(
                        "CALL_LOG",
                        selection,
                        selectionArgs);
                break;

            case CONTACT_ID:
                String contactId = uri.getPathSegments().get(1);
                count = db.delete(
                        "CALL_LOG",
                        "_id=" + DatabaseUtils.sqlEscapeString(contactId)
                                + (selection != null ? " AND " + selection : ""), selectionArgs);
                break;
            case IMPORT_STATUS:
                count = db.delete(
                        "CALL_LOG_IMPORT_STATUS",
                        selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers of the given URI are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Single-row contact URIs report an item MIME type; the other two patterns report
        // directory types.
        switch (uriMatcher.match(uri)) {
            case CONTACTS:
                return "vnd.android.cursor.dir/vnd.selvimex.contact";
            case CONTACT_ID:
                return "vnd.android.cursor.item/vnd.selvimex.contact";
            case IMPORT_STATUS:
                return "vnd.android.cursor.dir/vnd.selvimex.importstatus";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        ContentValues values;
        if (initialValues != null) {
            // Works on a copy so that adding DATE below does not change the caller's
            // ContentValues; a null argument becomes an empty set.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Taken once in epoch milliseconds and used as DATE when the caller supplies none, for
        // either table.
        Long now = System.currentTimeMillis();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Uri rowUri;

        switch (uriMatcher.match(uri)) {
            case CONTACTS: {
                if (values.containsKey("DATE") == false) {
                    values.put("DATE", now);
                }

                // replace returns the new row id, or -1 when the write fails, which the check
                // below turns into an SQLException.
                long rowId = db.replace(
                        "CALL_LOG",
                        "NAME",
                        values);

                if (rowId >= 0) {
                    rowUri = ContentUris.withAppendedId(Uri.parse(getContactsUri(getContext())), rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }

            case IMPORT_STATUS: {
                if (values.containsKey("DATE") == false) {
                    values.put("DATE", now);
                }

                long rowId = db.replace(
                        "CALL_LOG_IMPORT_STATUS",
                        null,
                        values);

                if (rowId >= 0) {
                    // The returned URI is the import status URI with the row id added as a further
                    // path segment.
                    rowUri = ContentUris.withAppendedId(Uri.parse(getImportStatusUri(getContext())), rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return rowUri;
    }

    @Override
    public boolean onCreate() {
        // NO_MATCH is the code returned for URIs that fit none of the patterns, which the switches
        // send to their default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(getAuthority(getContext()), "contacts", CONTACTS);
        // "*" matches any single path segment, not only digits, so the id is escaped as a string
        // wherever it is used.
        uriMatcher.addURI(getAuthority(getContext()), "contacts/*", CONTACT_ID);
        uriMatcher.addURI(getAuthority(getContext()), "importStatus", IMPORT_STATUS);

        contactProjectionMap = new HashMap<String, String>();
        contactProjectionMap.put("_id", "_id");
        contactProjectionMap.put("NAME", "NAME");
        contactProjectionMap.put("DATE", "DATE");
        contactProjectionMap.put("TYPE", "TYPE");
        contactProjectionMap.put("SELVIMEX_ID", "SELVIMEX_ID");
        contactProjectionMap.put("API_INDEX", "API_INDEX");
        contactProjectionMap.put("APP_CODE", "APP_CODE");
        contactProjectionMap.put("IS_BLOCKED", "IS_BLOCKED");

        importStatusProjectionMap = new HashMap<String, String>();
        // Import status queries can only return these two columns.
        importStatusProjectionMap.put("IMPORT_STATUS", "IMPORT_STATUS");
        importStatusProjectionMap.put("DATE", "DATE");

        // The helper opens the database on demand through getWritableDatabase and
        // getReadableDatabase in each operation.
        databaseHelper = new CallLogDatabaseHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // checks whether the calling client wants a single record or multiple
        switch (uriMatcher.match(uri)) {
            case CONTACTS:
                queryBuilder.setTables("CALL_LOG");
                queryBuilder.setProjectionMap(contactProjectionMap);
                break;
            case CONTACT_ID:
                queryBuilder.setTables("CALL_LOG");
                queryBuilder.setProjectionMap(contactProjectionMap);
                queryBuilder.appendWhere("_id=");
                // The id is quoted by the builder, and the caller's selection is combined with
                // this clause by AND.
                queryBuilder.appendWhereEscapeString(uri.getPathSegments().get(1));
                break;
            case IMPORT_STATUS:
                queryBuilder.setTables("CALL_LOG_IMPORT_STATUS");
                queryBuilder.setProjectionMap(importStatusProjectionMap);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Import status queries drop any caller sort order; contact queries without one are sorted
        // newest first by DATE.
        int urimatch = uriMatcher.match(uri);
        if (urimatch == CallLogDatabaseContentProvider.IMPORT_STATUS) {
            sortOrder = null;
        } else if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "DATE DESC";
        }

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets the cursor observe notifyChange calls made on this URI by insert, update and
        // delete.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int count;

        switch (uriMatcher.match(uri)) {
            case CONTACTS:
                count = db.update("CALL_LOG", values, selection, selectionArgs);
                break;
            case CONTACT_ID:
                // Same id clause as delete: "contacts/42" gives _id='42', followed by " AND " and
                // the caller's selection when one is given.
                String where = "_id=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                if (selection != null) {
                    where = where + " AND " + selection;
                }

                count = db.update("CALL_LOG", values, where, selectionArgs);
                break;
            case IMPORT_STATUS:
                // A URI that matches "importStatus" has only one path segment, so the caller's
                // selection alone picks the rows to update.
                String whereImportStatus = selection;

                count = db.update("CALL_LOG_IMPORT_STATUS", values, whereImportStatus, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    private static String getAuthority(Context context) {
        // The same resource backs both the matcher patterns and the public URI builders, so they
        // always agree on the authority.
        return context.getString(StringIds.call_log_provider_authority);
    }

    public static String getContactsUri(Context context) {
        // Ends with a slash so that ContentUris.withAppendedId produces ".../contacts/<id>".
        return "content://" + getAuthority(context) + "/contacts/";
    }

    public static String getImportStatusUri(Context context) {
        return "content://" + getAuthority(context) + "/importStatus";
    }
}
