/*
 * Background step of a cursor loader over a prepared ORMLite query; CursorLoaderBase does delivery
 * and lifecycle.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selvimex.core.android.widget.CursorLoaderBase;

import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

/**
 * Loads the cursor of a prepared ORMLite query in the background. With a Uri, the cursor
 * watches it so that a change there reloads the data.
 */
public class OrmliteCursorLoader<T> extends CursorLoaderBase {
    private final AndroidBaseDaoImpl<T, ?> dao;
    private final PreparedQuery<T> query;
    private final Uri uri;
    /**
     * One observer for the loader's life, registered on each new cursor; a change it hears makes
     * the loader load again.
     */
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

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
            // loadInBackground cannot throw SQLException, so the failure goes out unchecked.
            throw new IllegalStateException(e);
        }
        // Touching the count runs the query now, on the background thread, instead of on first use
        // by the UI.
        result.getCount();
        result.registerContentObserver(observer);
        if (uri != null) {
            // Only with a Uri: a change notified on that Uri then reaches the observer.
            result.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return result;
    }
}
