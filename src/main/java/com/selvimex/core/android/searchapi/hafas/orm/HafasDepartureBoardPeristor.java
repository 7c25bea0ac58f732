/*
 * Stores a departure board response in the Hafas database. persist checks the response and its
 * board, writes the board row, and then inserts every departure in one DAO batch. Each departure
 * is inserted together with its journey detail and geometry references. The board's id is recorded
 * only after all departures were written.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.hafas.model.GeometryRef;
import com.selvimex.core.android.searchapi.hafas.model.JourneyDetailRef;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoardResponse;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class HafasDepartureBoardPeristor extends ObjectPersistor<DepartureBoardResponse, HafasDatabaseHelper> {
    public HafasDepartureBoardPeristor(HafasDatabaseHelper helper) {
        super(helper);
    }

    /**
     * Links each departure to its board and stores its two reference objects before the departure
     * row itself. A null departure or missing reference throws at once; departures created earlier
     * in the loop are not removed here.
     */
    private void persistDepartures(DepartureBoard depBoard) throws MissingAPIPropertyException, SQLException {
        JourneyDetailRef journeyDetailRef;
        GeometryRef geometryRef;

        for (Departure departure : depBoard.getDepartureArray()) {
            if (departure == null)
                throw new MissingAPIPropertyException("Hafas API Departure is null.");
            departure.setDepartureBoard(depBoard);

            journeyDetailRef = departure.getJourneyDetailRef();
            if (journeyDetailRef == null)
                throw new MissingAPIPropertyException("Hafas API Departure has null JourneyDetailRef.");
            persistJourneyDetailRef(journeyDetailRef);
            departure.setJourneyDetailRef(journeyDetailRef);

            geometryRef = departure.getGeometryRef();
            if (geometryRef == null)
                throw new MissingAPIPropertyException("Hafas API Departure has null GeometryRef.");
            persistGeometryRef(geometryRef);
            departure.setGeometryRef(geometryRef);

            mDatabaseHelper.getDepartureDao().create(departure);
        }
    }

    private void persistGeometryRef(GeometryRef geometryRef) throws SQLException {
        mDatabaseHelper.getGeometryRefDao().create(geometryRef);
    }

    private void persistJourneyDetailRef(JourneyDetailRef journeyDetailRef) throws SQLException {
        mDatabaseHelper.getJourneyDetailRefDao().create(journeyDetailRef);
    }

    @Override
    public void persist(final DepartureBoardResponse depBoardResponse) throws APINoHitsException, SQLException {
        if (depBoardResponse == null)
            throw new APINoHitsException("Hafas API returned null DepartureBoard Response.");
        final DepartureBoard depBoard = depBoardResponse.getDepartureBoard();
        if (depBoard == null)
            throw new APINoHitsException("Hafas API returned null DepartureBoard.");
        mDatabaseHelper.getDepartureBoardDao().create(depBoard);

        if (depBoard.getDepartureArray() == null)
            throw new APINoHitsException("Hafas API DepartureBoard returned null Departures.");
        try {
            // Runs all departure inserts as one batch on the departure DAO instead of writing each
            // insert separately.
            mDatabaseHelper.getDepartureDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws MissingAPIPropertyException, SQLException {
                    persistDepartures(depBoard);
                    return null;
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
            // callBatchTasks hands any other failure on as an SQLException, so each failure is
            // rethrown and no board id is recorded.
            if (e instanceof APINoHitsException)
                throw new APINoHitsException(e);
            else if (e instanceof SQLException)
                throw new SQLException(e.getMessage());
        }
        // Reached only when every departure was stored.
        mId.set(depBoard.getId());
    }
}
