/*
 * Owns the app-wide SQLite database that caches Hafas trip, departure board and location responses
 * through ORMLite. Callers obtain the single shared helper with getHelper and must pair each call
 * with one close, because a counter only closes the connection when the last user releases it.
 * Each DAO getter creates its DAO lazily and caches it until that final close clears the cache.
 * The deleteX methods drop and recreate one table each, which empties it while keeping the current
 * schema. A version change drops every table instead of migrating it.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selvimex.core.android.searchapi.hafas.model.GeometryRef;
import com.selvimex.core.android.searchapi.hafas.model.JourneyDetailRef;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Note;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.TripList;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationList;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import app.resources.MiscResources;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class HafasDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "CORE_HAFAS_DATABASE_HELPER";

    private static final String DATABASE_NAME = "hafas.db";

    /**
     * Raising this value makes the open helper call onUpgrade on existing installs, which discards
     * all cached rows.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Shared instance created by getHelper and cleared by the final close, so the next getHelper
     * after a full release builds a fresh helper.
     */
    private static HafasDatabaseHelper mInstance;

    /**
     * Number of getHelper calls not yet matched by close; the underlying database is only closed
     * when this drops to zero.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * Lazily created DAOs, one per model table; all are reset to null when the connection is
     * closed so a later helper does not reuse them.
     */
    private Dao<TripList, Long> mTripListDao = null;
    private Dao<Trip, Long> mTripDao = null;
    private Dao<Leg, Long> mLegDao = null;
    private Dao<Place, Long> mPlaceDao = null;
    private Dao<Note, Long> mNoteDao = null;
    private Dao<DepartureBoard, Long> mDepartureBoardDao = null;
    private Dao<Departure, Long> mDepartureDao = null;
    private Dao<JourneyDetailRef, Long> mJourneyDetailRefDao = null;
    private Dao<GeometryRef, Long> mGeometryRefDao = null;
    private Dao<LocationList, Long> mLocationListDao = null;
    private Dao<StopLocation, String> mStopLocationDao = null;

    public HafasDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, MiscResources.ormlite_config);
    }

    /**
     * Uses the application context so the shared instance does not keep the caller's context
     * alive. Example: two callers call getHelper and the count becomes 2. The first close brings
     * it to 1 and nothing closes. The second close brings it to 0, which closes the database and
     * clears the instance.
     */
    public static synchronized HafasDatabaseHelper getHelper(Context context) {
        if (mInstance == null)
            mInstance = new HafasDatabaseHelper(context.getApplicationContext());
        usageCounter.incrementAndGet();
        CoreLog.debug(TAG, "getHelper() usageCount: " + usageCounter);
        return mInstance;
    }

    @Override
    public void close() {
        // Locks the class object, the same monitor the static synchronized getHelper uses, so a
        // getHelper cannot interleave between the decrement and the reset of mInstance.
        synchronized (HafasDatabaseHelper.class) {
            // The shared instance is only closed when its last user releases it.
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                mTripListDao = null;
                mTripDao = null;
                mLegDao = null;
                mPlaceDao = null;
                mNoteDao = null;
                mDepartureBoardDao = null;
                mDepartureDao = null;
                mJourneyDetailRefDao = null;
                mGeometryRefDao = null;
                mInstance = null;
                mLocationListDao = null;
                mStopLocationDao = null;
            }
            CoreLog.debug(TAG, "close() usage count: " + usageCounter);
        }
    }

    /**
     * Recreates every table in this fixed order. The first SQLException stops the sequence: tables
     * already handled stay empty, later ones keep their rows, and the failure surfaces as an
     * unchecked exception carrying only the message.
     */
    public void deleteAllTables() {
        try {
            deleteNoteTable();
            deletePlaceTable();
            deleteLegTable();
            deleteTripTable();
            deleteTripListTable();
            deleteDepartureBoardTable();
            deleteDepartureTable();
            deleteJourneyDetailRefTable();
            deleteGeometryRefTable();
            deleteLocationListTable();
            deleteStopLocationTable();
        } catch (SQLException e) {
            throw new RuntimeException("could not delete db: " + e.getMessage());
        }
    }

    /**
     * Each deleteX method drops its table with ignoreErrors set, so a missing table does not fail,
     * then creates it again empty; cached DAOs stay valid because the table name and schema are
     * unchanged.
     */
    public void deleteDepartureBoardTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, DepartureBoard.class, true);
        TableUtils.createTable(connectionSource, DepartureBoard.class);
    }

    public void deleteDepartureTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, Departure.class, true);
        TableUtils.createTable(connectionSource, Departure.class);
    }

    public void deleteGeometryRefTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, GeometryRef.class, true);
        TableUtils.createTable(connectionSource, GeometryRef.class);
    }

    public void deleteJourneyDetailRefTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, JourneyDetailRef.class, true);
        TableUtils.createTable(connectionSource, JourneyDetailRef.class);
    }

    public void deleteLegTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, Leg.class, true);
        TableUtils.createTable(connectionSource, Leg.class);
    }

    public void deleteLocationListTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, LocationList.class, true);
        TableUtils.createTable(connectionSource, LocationList.class);
    }

    public void deleteNoteTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, Note.class, true);
        TableUtils.createTable(connectionSource, Note.class);
    }

    public void deletePlaceTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, Place.class, true);
        TableUtils.createTable(connectionSource, Place.class);
    }

    public void deleteStopLocationTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, StopLocation.class, true);
        TableUtils.createTable(connectionSource, StopLocation.class);
    }

    public void deleteTripListTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, TripList.class, true);
        TableUtils.createTable(connectionSource, TripList.class);
    }

    public void deleteTripTable() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, Trip.class, true);
        TableUtils.createTable(connectionSource, Trip.class);
    }

    /**
     * Each DAO getter builds its DAO on first use and returns the cached one afterwards, until
     * close resets the field.
     */
    public Dao<DepartureBoard, Long> getDepartureBoardDao() throws SQLException {
        if (mDepartureBoardDao == null)
            mDepartureBoardDao = getDao(DepartureBoard.class);
        return mDepartureBoardDao;
    }

    public Dao<Departure, Long> getDepartureDao() throws SQLException {
        if (mDepartureDao == null)
            mDepartureDao = getDao(Departure.class);
        return mDepartureDao;
    }

    public Dao<GeometryRef, Long> getGeometryRefDao() throws SQLException {
        if (mGeometryRefDao == null)
            mGeometryRefDao = getDao(GeometryRef.class);
        return mGeometryRefDao;
    }

    public Dao<JourneyDetailRef, Long> getJourneyDetailRefDao() throws SQLException {
        if (mJourneyDetailRefDao == null)
            mJourneyDetailRefDao = getDao(JourneyDetailRef.class);
        return mJourneyDetailRefDao;
    }

    public Dao<Leg, Long> getLegDao() throws SQLException {
        if (mLegDao == null)
            mLegDao = getDao(Leg.class);
        return mLegDao;
    }

    public Dao<LocationList, Long> getLocationListDao() throws SQLException {
        if (mLocationListDao == null)
            mLocationListDao = getDao(LocationList.class);
        return mLocationListDao;
    }

    public Dao<Note, Long> getNoteDao() throws SQLException {
        if (mNoteDao == null)
            mNoteDao = getDao(Note.class);
        return mNoteDao;
    }

    public Dao<Place, Long> getPlaceDao() throws SQLException {
        if (mPlaceDao == null)
            mPlaceDao = getDao(Place.class);
        return mPlaceDao;
    }

    public Dao<StopLocation, String> getStopLocationDao() throws SQLException {
        if (mStopLocationDao == null)
            mStopLocationDao = getDao(StopLocation.class);
        return mStopLocationDao;
    }

    public Dao<Trip, Long> getTripDao() throws SQLException {
        if (mTripDao == null)
            mTripDao = getDao(Trip.class);
        return mTripDao;
    }

    public Dao<TripList, Long> getTripListDao() throws SQLException {
        if (mTripListDao == null)
            mTripListDao = getDao(TripList.class);
        return mTripListDao;
    }

    /**
     * Invoked by the open helper when the database file is first created, and by onUpgrade after
     * it has dropped everything. It creates all eleven model tables; a failure is rethrown
     * unchecked with the database name.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, TripList.class);
            TableUtils.createTable(connectionSource, Trip.class);
            TableUtils.createTable(connectionSource, Leg.class);
            TableUtils.createTable(connectionSource, Place.class);
            TableUtils.createTable(connectionSource, Note.class);
            TableUtils.createTable(connectionSource, DepartureBoard.class);
            TableUtils.createTable(connectionSource, Departure.class);
            TableUtils.createTable(connectionSource, JourneyDetailRef.class);
            TableUtils.createTable(connectionSource, GeometryRef.class);
            TableUtils.createTable(connectionSource, LocationList.class);
            TableUtils.createTable(connectionSource, StopLocation.class);
        } catch (SQLException ex) {
            throw new RuntimeException("Could not create " + DATABASE_NAME + ". " + ex.getMessage());
        }
    }

    /**
     * Ignores oldVersion and newVersion: any version change drops every table and rebuilds them,
     * so cached responses are lost rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, TripList.class, true);
            TableUtils.dropTable(connectionSource, Trip.class, true);
            TableUtils.dropTable(connectionSource, Leg.class, true);
            TableUtils.dropTable(connectionSource, Place.class, true);
            TableUtils.dropTable(connectionSource, Note.class, true);
            TableUtils.dropTable(connectionSource, DepartureBoard.class, true);
            TableUtils.dropTable(connectionSource, Departure.class, true);
            TableUtils.dropTable(connectionSource, JourneyDetailRef.class, true);
            TableUtils.dropTable(connectionSource, GeometryRef.class, true);
            TableUtils.dropTable(connectionSource, LocationList.class, true);
            TableUtils.dropTable(connectionSource, StopLocation.class, true);
        } catch (SQLException e) {
            throw new RuntimeException("could not update db: " + e.getMessage());
        }
        // Outside the try because onCreate already converts its own SQLException.
        onCreate(database, connectionSource);
    }
}
