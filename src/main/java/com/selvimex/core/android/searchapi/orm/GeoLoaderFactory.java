/*
 * Loader factory for place results. It reads through the helper's place DAO and asks the query
 * helper for place queries limited to the current search result id, ordered by default,
 * alphabetically or by distance from a given location; ordering by rating is refused.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.place.Place;

import java.sql.SQLException;

public class GeoLoaderFactory extends CoreSearchLoaderFactory<Place, String> {

    public GeoLoaderFactory(Context context, CoreSearchDatabaseHelper databaseHelper,
                CoreSearchQueryHelper coreSearchQueryHelper, long searchResultDatabaseId) throws SQLException {
        super(context, databaseHelper, coreSearchQueryHelper, searchResultDatabaseId);
    }

    @Override
    protected AndroidBaseDaoImpl<Place, String> getDao() throws SQLException {
        return mDatabaseHelper.getPlaceDao();
    }

    @Override
    public void setOrderAlphabetical() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPlaceByAlphabetPreparedQuery(mSearchResultDatabaseId);
    }

    @Override
    public void setOrderDistance(Location location) throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPlaceByDistancePreparedQuery(mSearchResultDatabaseId,
                    location);
    }

    @Override
    public void setOrderRating() {
        // Throws instead of setting a query, so the previous order stays in effect for the next
        // createLoader.
        throw new IllegalStateException("order by rating not supported on places");
    }

    @Override
    public void setOrderDefault() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPlacePreparedQuery(mSearchResultDatabaseId);
    }
}
