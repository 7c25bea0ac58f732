/*
 * Reads cached departure boards and departures back from the Hafas database. The two departure
 * lookups each build a parameterised query once, store it, and on later calls only fill in new
 * argument values before running it.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public class HafasDepartureBoardQueryHelper {

    private HafasDatabaseHelper mHafasTripDatabaseHelper;
    private PreparedQuery<Departure> mDeparturesForStationIdQuery;
    private PreparedQuery<Departure> mDeparturesForStationIdTowardsDestinationIdQuery;

    public HafasDepartureBoardQueryHelper(HafasDatabaseHelper helper) {
        mHafasTripDatabaseHelper = helper;
    }

    /**
     * The SelectArg is a placeholder whose value is set per call through setArgumentHolderValue at
     * index 0, so one prepared query serves any station id.
     */
    private PreparedQuery<Departure> getDeparturesForStationIdQueryBuilder() throws SQLException {
        QueryBuilder<Departure, Long> qb = mHafasTripDatabaseHelper.getDepartureDao().queryBuilder();
        SelectArg stopIdSelectArg = new SelectArg();
        qb.where().eq("stopid", stopIdSelectArg);
        return qb.prepare();
    }

    /**
     * Argument index 0 is the stop id and index 1 the direction, following the order of the eq
     * clauses.
     */
    private PreparedQuery<Departure> getDeparturesForStationIdTowardsDestinationIdQueryBuilder() throws SQLException {
        QueryBuilder<Departure, Long> qb = mHafasTripDatabaseHelper.getDepartureDao().queryBuilder();
        SelectArg stopIdSelectArg = new SelectArg();
        SelectArg directionSelectArg = new SelectArg();
        qb.where().eq("stopid", stopIdSelectArg)
                .and().eq("direction", directionSelectArg);
        return qb.prepare();
    }

    /**
     * queryForId returns null when no board has this id.
     */
    public DepartureBoard getDepartureBoardsForId(Long depBoardId) throws SQLException {
        return mHafasTripDatabaseHelper.getDepartureBoardDao().queryForId(depBoardId);
    }

    /**
     * Built on first call, then reused. Example: querying station "A" and then "B" runs the same
     * prepared query, with argument 0 changed from "A" to "B".
     */
    public List<Departure> getDeparturesForStationId(String stationId) throws SQLException {
        if (mDeparturesForStationIdQuery == null)
            mDeparturesForStationIdQuery = getDeparturesForStationIdQueryBuilder();
        mDeparturesForStationIdQuery.setArgumentHolderValue(0, stationId);
        return mHafasTripDatabaseHelper.getDepartureDao().query(mDeparturesForStationIdQuery);
    }

    public List<Departure> getDeparturesForStationIdTowardsDestinationId(String stationId, String destinationId) throws SQLException {
        if (mDeparturesForStationIdTowardsDestinationIdQuery == null)
            mDeparturesForStationIdTowardsDestinationIdQuery = getDeparturesForStationIdTowardsDestinationIdQueryBuilder();
        mDeparturesForStationIdTowardsDestinationIdQuery.setArgumentHolderValue(0, stationId);
        mDeparturesForStationIdTowardsDestinationIdQuery.setArgumentHolderValue(1, destinationId);

        return mHafasTripDatabaseHelper.getDepartureDao().query(mDeparturesForStationIdTowardsDestinationIdQuery);
    }
}
