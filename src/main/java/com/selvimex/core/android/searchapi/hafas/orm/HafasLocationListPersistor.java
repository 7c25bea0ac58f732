/*
 * Stores a location service response in the Hafas database. persist checks the response and its
 * list, writes the list row, and then inserts all stop locations in one DAO batch. Each stop
 * location is linked to its list. The list's id is recorded only after every stop was stored.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationList;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationServiceResponse;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class HafasLocationListPersistor extends ObjectPersistor<LocationServiceResponse, HafasDatabaseHelper> {
    public HafasLocationListPersistor(HafasDatabaseHelper helper) {
        super(helper);
    }

    /**
     * Empties both location tables by dropping and recreating them through the helper.
     */
    private void clearLocationListTables() throws SQLException {
        mDatabaseHelper.deleteLocationListTable();
        mDatabaseHelper.deleteStopLocationTable();
    }

    private void persistStopLocation(StopLocation stopLocation) throws SQLException {
        mDatabaseHelper.getStopLocationDao().create(stopLocation);
    }

    /**
     * Links each stop location to its list before inserting it. A null entry throws at once, while
     * stops inserted before it in the loop are kept.
     */
    protected void persistLocationList(LocationList locationList) throws MissingAPIPropertyException, SQLException {
        for (StopLocation stopLocation : locationList.getStopLocationArray()) {
            if (stopLocation == null)
                throw new MissingAPIPropertyException("Hafas location service sent null StopLocation.");
            stopLocation.setLocationList(locationList);
            persistStopLocation(stopLocation);
        }
    }

    @Override
    protected void persist(LocationServiceResponse locationServiceResponse) throws APINoHitsException, SQLException {
        if (locationServiceResponse == null)
            throw new APINoHitsException("Hafas API returned null LocationServiceResponse.");
        final LocationList locationList = locationServiceResponse.getLocationList();
        if (locationList == null)
            throw new APINoHitsException("Hafas API returned null LocationServiceResponse with null LocationList");
        mDatabaseHelper.getLocationListDao().create(locationList);

        if (locationList.getStopLocationArray() == null)
            throw new APINoHitsException("Hafas API Location service returned null locations.");
        try {
            // Batches all stop location inserts on the stop location DAO.
            mDatabaseHelper.getStopLocationDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws MissingAPIPropertyException, SQLException {
                    persistLocationList(locationList);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // callBatchTasks hands any other failure on as an SQLException, so each failure is
            // rethrown and no list id is recorded.
            if (e instanceof APINoHitsException)
                throw new APINoHitsException(e);
            else if (e instanceof SQLException)
                throw new SQLException(e.getMessage());
        }
        // Only reached when the whole batch succeeded.
        mId.set(locationList.getId());
    }
}
