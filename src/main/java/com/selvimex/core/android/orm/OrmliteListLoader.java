/*
 * List loader that caches the last result: a restart shows it at once and queries again only after
 * a content change or when nothing is cached.
 */
package com.selvimex.core.android.orm;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.List;

/**
 * Runs a prepared ORMLite query in the background and yields the whole result list.
 */
public class OrmliteListLoader<T> extends AsyncTaskLoader<List<T>> {
    private final AndroidBaseDaoImpl<T, ?> dao;
    private final PreparedQuery<T> query;
    private List<T> result;

    public OrmliteListLoader(Context context, AndroidBaseDaoImpl<T, ?> dao, PreparedQuery<T> query) {
        super(context);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<T> loadInBackground() {
        try {
            return dao.query(query);
        } catch (SQLException e) {
            // Wrapped because loadInBackground cannot declare SQLException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void deliverResult(List<T> data) {
        // Cached even while stopped, so the next onStartLoading can hand it out.
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        // takeContentChanged also clears the flag, so one change causes one reload.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // With the cache gone, the next start runs the query again.
        result = null;
    }
}
