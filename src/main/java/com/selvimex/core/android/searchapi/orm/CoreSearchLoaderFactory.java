/*
 * Builds Android cursor loaders over one stored search result, picking the entity DAO and the sort
 * order by the type of result list. create chooses the subclass from the display type; each
 * subclass supplies its DAO and turns the search result id into a prepared query through the
 * shared query helper. The sort setters replace the stored query, and createLoader wraps whichever
 * query is current, so the sort must be chosen before the loader is created.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.j256.ormlite.stmt.PreparedQuery;

import androidx.loader.content.Loader;

import java.sql.SQLException;

/**
 * Creates loaders
 */
public abstract class CoreSearchLoaderFactory<T, K> {

    protected Context mContext;
    protected PreparedQuery<T> mQuery;
    protected CoreSearchDatabaseHelper mDatabaseHelper;
    protected CoreSearchQueryHelper mCoreSearchQueryHelper;
    protected long mSearchResultDatabaseId;

    /**
     * Assigns every field before calling setOrderDefault, because that subclass override runs from
     * inside this constructor and reads the query helper and the search result id. Fields declared
     * in a subclass would not yet be set at that point.
     */
    public CoreSearchLoaderFactory(Context context, CoreSearchDatabaseHelper databaseHelper,
                CoreSearchQueryHelper coreSearchQueryHelper, long searchResultDatabaseId) throws SQLException {
        mContext = context;
        mDatabaseHelper = databaseHelper;
        mCoreSearchQueryHelper = coreSearchQueryHelper;
        mSearchResultDatabaseId = searchResultDatabaseId;

        setOrderDefault();
    }

    public static CoreSearchLoaderFactory<? extends CoreSearchResultEntity, String> create(Context context,
                CoreSearchDatabaseHelper databaseHelper,
                CoreSearchQueryHelper coreSearchQueryHelper, long searchResultDatabaseId,
                CoreSearchResult.DisplayType displayType) {

        try {
            // A null displayType throws NullPointerException from the switch. A type without a
            // case here ends in IllegalStateException, as does a SQLException raised while the
            // constructor builds the default query.
            switch (displayType) {

                case GEO:
                    return new GeoLoaderFactory(context, databaseHelper, coreSearchQueryHelper,
                            searchResultDatabaseId);
                case WP:
                    return new PersonLoaderFactory(context, databaseHelper, coreSearchQueryHelper,
                                searchResultDatabaseId);
                // Both list types use the company loader.
                case YP: // fall-through
                case WEBSHOP:
                    return new CompanyLoaderFactory(context, databaseHelper, coreSearchQueryHelper,
                                searchResultDatabaseId);
                default:
                    throw new IllegalStateException("can not return loader for unknown result list display type");
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Error while creating loader factory: " + e.getMessage());
        }
    }

    /**
     * Uses the query last set by a sort setter, or the default one set during construction;
     * changing the sort later does not affect a loader that was already created.
     */
    public Loader<Cursor> createLoader() throws SQLException {
        return getDao().getSQLCursorLoader(mContext, mQuery);
    }

    /**
     * @return the query set for the loader created
     */
    public PreparedQuery<T> getQuery() {
        return mQuery;
    }

    protected abstract AndroidBaseDaoImpl<T, K> getDao() throws SQLException;

    public abstract void setOrderAlphabetical() throws SQLException;

    public abstract void setOrderRating() throws SQLException;

    public abstract void setOrderDistance(Location location) throws SQLException;

    public abstract void setOrderDefault() throws SQLException;

    /**
     * Only stores the id; the current query still targets the old id until one of the sort setters
     * is called again.
     */
    public void setSearchResultDatabaseId(long searchResultId) {
        mSearchResultDatabaseId = searchResultId;
    }
}
