/*
 * Gives fragment controllers access to the trip database through a lazily fetched
 * HafasDatabaseHelper, and reads single trips by id.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;

import com.selvimex.core.android.orm.OrmLiteFragmentController;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;

import java.sql.SQLException;

public class TripDatabaseController extends OrmLiteFragmentController<HafasDatabaseHelper> {

    public TripDatabaseController(Context context) {
        super(context);
    }

    /**
     * The first call fetches the helper for mContext; later calls return the cached one.
     */
    @Override
    public HafasDatabaseHelper getHelper() {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = HafasDatabaseHelper.getHelper(mContext);
        }
        return mDatabaseHelper;
    }

    /**
     * Returns null both when no trip has this id and when the query throws SQLException.
     */
    public Trip getTrip(long tripDatabaseId) {
        try {
            return getHelper().getTripDao().queryForId(tripDatabaseId);
        } catch (SQLException e) {
            return null;
        }
    }
}
