/*
 * Supplies the company DAO and the ordering queries that CoreSearchLoaderFactory uses to load the
 * Company rows of one stored search result. Each setOrder method replaces mQuery with a prepared
 * query scoped to mSearchResultDatabaseId, so whichever setOrder method was called last decides
 * the ordering.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.company.Company;

import java.sql.SQLException;

public class CompanyLoaderFactory extends CoreSearchLoaderFactory<Company, String> {

    public CompanyLoaderFactory(final Context context, final CoreSearchDatabaseHelper databaseHelper,
                                final CoreSearchQueryHelper queryHelper, long searchResultDatabaseId) throws SQLException {
        super(context, databaseHelper, queryHelper, searchResultDatabaseId);
    }

    @Override
    protected AndroidBaseDaoImpl<Company, String> getDao() throws SQLException {
        return mDatabaseHelper.getCompanyDao();
    }

    @Override
    public void setOrderAlphabetical() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getCompanyByAlphabetPreparedQuery(mSearchResultDatabaseId);
    }

    @Override
    public void setOrderDefault() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getCompanyPreparedQuery(mSearchResultDatabaseId);
    }

    @Override
    public void setOrderDistance(Location location) throws SQLException {
        // Distance ordering also needs the reference location, which is handed on to the query
        // helper along with the result id.
        mQuery = mCoreSearchQueryHelper.getCompanyByDistancePreparedQuery(mSearchResultDatabaseId, location);
    }

    @Override
    public void setOrderRating() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getCompanyByRatingPreparedQuery(mSearchResultDatabaseId);
    }

}
