package com.selvimex.core.android.launcher.history;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.Loader;

import com.selvimex.core.android.widget.CursorLoaderBase;

public class HistoryCursorLoader extends CursorLoaderBase {
    /** Observes changes to the content cursor */
    private Loader<Cursor>.ForceLoadContentObserver observer = new ForceLoadContentObserver();

    public HistoryCursorLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        // Runs on the loader thread, so the query and the count happen off the main thread.
        Cursor cursor = HistoryDatabase.getInstance(getContext()).queryAll();
        // Since it's run on a background thread this will trigger the fetch immediately
        cursor.getCount();
        // Content changes make the loader reload; the notification URI must match the one
        // HistoryDatabase notifies on.
        cursor.registerContentObserver(observer);
        Uri uri = HistoryDatabaseProvider.getHistoryUri(getContext());
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
}
