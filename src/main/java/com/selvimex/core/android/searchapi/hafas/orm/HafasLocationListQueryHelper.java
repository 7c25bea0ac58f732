/*
 * Looks up stations and location lists in the HAFAS database through the DAOs and readable SQLite
 * database that the helper provides. A station's name and coordinates come from one raw SQL union
 * over StopLocation and hafas_place rows, read by column index. List and stop lookups use ORMLite
 * prepared queries that are built on first use, cached in fields, and rebound with a new argument
 * on every call, so calls on one instance should not overlap.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import android.database.Cursor;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationList;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.util.List;
import java.sql.SQLException;

public class HafasLocationListQueryHelper {
	/**
	 * Both halves of the union take the same station id, so callers pass it twice; the result
	 * columns are stationId, name, lat, lon, which the index constants below rely on.
	 */
	private static final String LOCATION_QUERY = "SELECT DISTINCT stopLocation_id AS stationId, name, lat, lon FROM StopLocation WHERE stationId = ? " +
												  " UNION SELECT DISTINCT apiId AS stationId, name, lat,lon FROM hafas_place WHERE stationId = ?";

	/**
	 * Indexes into a LOCATION_QUERY row; index 0 is the stationId alias and is never read.
	 */
	private static final int NAME_COLUMN = 1;
	private static final int LAT_COLUMN = 2;
	private static final int LON_COLUMN = 3;

	private HafasDatabaseHelper mHafasTripDatabaseHelper;
	
	/**
	 * Cached prepared queries, null until the matching public method first runs.
	 */
	private PreparedQuery<LocationList> mQueryForLocationListById;
	private PreparedQuery<StopLocation> mQueryForStopLocationListById;
    private PreparedQuery<StopLocation> mQueryForStopListByStopId;
    
    public HafasLocationListQueryHelper(HafasDatabaseHelper hafasTripDatabaseHelper) {
        mHafasTripDatabaseHelper = hafasTripDatabaseHelper;
    }
	/**
	 * Builds the LocationList query with a single placeholder, argument index 0, bound later to
	 * the list id.
	 */
	private PreparedQuery<LocationList> getQueryForLocationListById() throws SQLException {
		QueryBuilder<LocationList, Long> lQueryBuilder = mHafasTripDatabaseHelper.getLocationListDao().queryBuilder();
		SelectArg idSelectArg = new SelectArg();
		lQueryBuilder.where().eq("locationList_id", idSelectArg);
		
		return lQueryBuilder.prepare();
	}
    
	private PreparedQuery<StopLocation> getQueryForStopListByStopId() throws SQLException {
		QueryBuilder<StopLocation, String> lQueryBuilder = mHafasTripDatabaseHelper.getStopLocationDao().queryBuilder();
		SelectArg idSelectArg = new SelectArg();
		lQueryBuilder.where().eq("stopLocation_id", idSelectArg);
		
		return lQueryBuilder.prepare();
	}

	/**
	 * Matches StopLocation rows on their locationList_id column, so the result is every stop of
	 * one location list rather than one stop.
	 */
	private PreparedQuery<StopLocation> getQueryForStopLocationById() throws SQLException {
		QueryBuilder<StopLocation, String> lQueryBuilder = mHafasTripDatabaseHelper.getStopLocationDao().queryBuilder();
		SelectArg idSelectArg = new SelectArg();
		lQueryBuilder.where().eq("locationList_id", idSelectArg);
		
		return lQueryBuilder.prepare();
	}
	
	/**
	 * Returns the coordinates of the first row LOCATION_QUERY yields, or null when nothing matches
	 * or the cursor is null. Latitude and longitude are read as text and parsed, so a non-numeric
	 * value throws NumberFormatException and a NULL column makes parseDouble throw
	 * NullPointerException.
	 */
	public LookupLocation getLocationForStation(String stationId) {
		String[] selectionArgs = { stationId, stationId };
		LookupLocation lLookupLocation = null;
		Cursor lCursor = mHafasTripDatabaseHelper.getReadableDatabase().rawQuery(LOCATION_QUERY, selectionArgs);
		if (lCursor != null) {
			try {
				if (lCursor.moveToFirst()) {
					lLookupLocation = new LookupLocation();
					double lat = Double.parseDouble(lCursor.getString(LAT_COLUMN));
					double lon = Double.parseDouble(lCursor.getString(LON_COLUMN));
					lLookupLocation.setLatitude(lat);
					lLookupLocation.setLongitude(lon);
				}
			} finally {
				// Closing in finally releases the cursor even when parsing throws.
				lCursor.close();
			}
		}
		return lLookupLocation;

	}
	
	public List<LocationList> getLocationListById(Long locationListID) throws SQLException {
		if(mQueryForLocationListById == null) {
			mQueryForLocationListById = getQueryForLocationListById();
		}
		
		// Index 0 is the only placeholder; this value replaces whatever the previous call bound.
		mQueryForLocationListById.setArgumentHolderValue(0, locationListID);
		return mHafasTripDatabaseHelper.getLocationListDao().query(mQueryForLocationListById);
	}

	/**
	 * Same lookup as getLocationForStation, but returns only the name column of the first row, or
	 * null when there is none.
	 */
	public String getNameForStation(String stationId) {
		String[] selectionArgs = { stationId, stationId };
		String lName = null;
		Cursor lCursor = mHafasTripDatabaseHelper.getReadableDatabase().rawQuery(LOCATION_QUERY, selectionArgs);
		if (lCursor != null) {
			try {
				if (lCursor.moveToFirst()) {
					lName = lCursor.getString(NAME_COLUMN);
				}
			} finally {
				lCursor.close();
			}
		}
		return lName;
	}

    public List<StopLocation> getStopLocationByStationId(String stationId) throws SQLException {
        if (mQueryForStopListByStopId == null) {
            mQueryForStopListByStopId = getQueryForStopListByStopId();
        }

        mQueryForStopListByStopId.setArgumentHolderValue(0, stationId);
        List<StopLocation> stopLocations = mHafasTripDatabaseHelper.getStopLocationDao().query(mQueryForStopListByStopId);
        return stopLocations;
    }

	public List<StopLocation> getStopLocationsById(Long locationListID) throws SQLException {
		if(mQueryForStopLocationListById == null) {
			mQueryForStopLocationListById = getQueryForStopLocationById();
		}
		
		mQueryForStopLocationListById.setArgumentHolderValue(0, locationListID);
		return mHafasTripDatabaseHelper.getStopLocationDao().query(mQueryForStopLocationListById);
	}
}
