/*
 * Caches the last Cursor produced by a subclass's loadInBackground, hands it back at once when
 * loading restarts, and forces a reload when content has changed or nothing is cached. Any cursor
 * that is replaced, cancelled or dropped on reset is closed here unless it is already closed.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

public abstract class CursorLoaderBase extends AsyncTaskLoader<Cursor> {

    private Cursor cursor;

    public CursorLoaderBase(final Context context) {
        super(context);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Clearing the cache makes the next onStartLoading force a fresh load.
        cursor = null;
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }

        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void deliverResult(final Cursor data) {
        if(isReset()) {
            // An async query came in while the loader is reset.  We
            // don't need the result.
            if (data != null) {
                data.close();
            }

            return;
        }

        Cursor oldCursor = cursor;
        cursor = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // The identity check matters when onStartLoading redelivers the cached cursor: data then
        // equals the old cursor, and closing it would close the live result.
        if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    public void onCanceled(final Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public abstract Cursor loadInBackground();
}
