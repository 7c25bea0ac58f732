/*
 * Supplies the content URI used for history change notifications. The provider holds no data:
 * query and getType return null, insert returns null, and delete and update return 0.
 */
package com.selvimex.core.android.launcher.history;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class HistoryDatabaseProvider extends ContentProvider {

    private static Uri cachedUri;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    public static Uri getHistoryUri(Context context) {
        if (cachedUri == null) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("sqlite");
            builder.authority(context.getPackageName());
            builder.appendPath("searchHistoryTable");
            cachedUri = builder.build();
        }
        return cachedUri;
    }
}
