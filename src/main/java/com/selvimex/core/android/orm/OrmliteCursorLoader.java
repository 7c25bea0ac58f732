package com.selvimex.core.android.orm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

/**
 * Loads the cursor of a prepared ORMLite query in the background. With a Uri, the cursor
 * watches it so that a change there reloads the data.
 */
public class OrmliteCursorLoader<T> extends AsyncTaskLoader<Cursor> {
    private final AndroidBaseDaoImpl<T, ?> dao;
    private final PreparedQuery<T> query;
    private final Uri uri;
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private Cursor cursor;

    public OrmliteCursorLoader(Context context, AndroidBaseDaoImpl<T, ?> dao, PreparedQuery<T> query) {
        this(context, dao, query, null);
    }

    public OrmliteCursorLoader(Context context, AndroidBaseDaoImpl<T, ?> dao, PreparedQuery<T> query, Uri uri) {
        super(context);
        this.dao = dao;
        this.query = query;
        this.uri = uri;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result;
        try {
            result = dao.getCursor(query);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        result.getCount();
        result.registerContentObserver(observer);
        if (uri != null) {
            result.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return result;
    }

    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        if (old != null && old != data && !old.isClosed()) {
            old.close();
        }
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
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        if (data != null && !data.isClosed()) {
            data.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }
}
