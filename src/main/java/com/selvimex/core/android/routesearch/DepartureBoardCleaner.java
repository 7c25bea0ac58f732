/*
 * Deletes a stored departure board together with its departures and each departure's geometry and
 * journey-detail references, using the DAOs of the inherited trip database helper.
 * deleteDepartureBoard calls deleteDeparture for each departure reached through the board, and
 * deletes the board row last.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;

import com.selvimex.core.android.searchapi.hafas.model.GeometryRef;
import com.selvimex.core.android.searchapi.hafas.model.JourneyDetailRef;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class DepartureBoardCleaner extends TripDatabaseController {

    public DepartureBoardCleaner(Context context) {
        super(context);
    }

    /**
     * Departures are found through the board, so they are deleted before the board row is gone.
     * Returns the count that the board DAO's delete reports.
     */
    public int deleteDepartureBoard(long departureBoardId) throws SQLException {
        DepartureBoard departureBoard = getHelper().getDepartureBoardDao().queryForId(departureBoardId);
        if (departureBoard != null) {
            Collection<Departure> departures = departureBoard.getDepartures();
            if (departures != null) {
                Iterator<Departure> departureIterator = departures.iterator();
                if (departureIterator != null) {
                    while (departureIterator.hasNext()) {
                        deleteDeparture(departureIterator.next());
                    }
                }
            }
        }

        return getHelper().getDepartureBoardDao().delete(departureBoard);
    }

    /**
     * Each reference is deleted only when it is set; the departure row is deleted last, and the
     * departure DAO's count is returned.
     */
    public int deleteDeparture(Departure departure) throws SQLException {
        GeometryRef geometry = departure.getGeometryRef();
        if (geometry != null) {
            getHelper().getGeometryRefDao().delete(geometry);
        }
        JourneyDetailRef details = departure.getJourneyDetailRef();
        if (details != null) {
            getHelper().getJourneyDetailRefDao().delete(details);
        }

        return getHelper().getDepartureDao().delete(departure);

    }
}
