/*
 * Works like the place factory but for person results, using the person DAO and the person queries
 * of the query helper; ordering by rating is likewise refused.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.person.Person;

import java.sql.SQLException;

public class PersonLoaderFactory extends CoreSearchLoaderFactory<Person, String> {

    public PersonLoaderFactory(Context context, CoreSearchDatabaseHelper databaseHelper,
                CoreSearchQueryHelper coreSearchQueryHelper, long searchResultDatabaseId) throws SQLException {
        super(context, databaseHelper, coreSearchQueryHelper, searchResultDatabaseId);
    }

    @Override
    protected AndroidBaseDaoImpl<Person, String> getDao() throws SQLException {
        return mDatabaseHelper.getPersonDao();
    }

    @Override
    public void setOrderAlphabetical() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPersonByAlphabetPreparedQuery(mSearchResultDatabaseId);
    }

    @Override
    public void setOrderDistance(Location location) throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPersonByDistancePreparedQuery(mSearchResultDatabaseId,
                    location);
    }

    @Override
    public void setOrderRating() {
        // Throws and leaves the current query unchanged, so the next createLoader keeps the
        // previous order.
        throw new IllegalStateException("order by rating not supported on persons");
    }

    @Override
    public void setOrderDefault() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPersonPreparedQuery(mSearchResultDatabaseId);
    }
}
