/*
 * Writes a parsed HAFAS trip response into the database as a tree of rows: the trip list, its
 * trips, each trip's legs, each leg's origin and destination places, and each leg's notes. persist
 * creates the parent row first and then descends, setting each child's back-reference before
 * creating it. Each level runs inside callBatchTasks on its own DAO, nested as trips, legs, notes.
 * Only the outermost batch turns a failure into an SQLException; failures inside the leg and note
 * batches are printed and the loop moves on to the next trip or leg.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Note;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.TripList;
import com.selvimex.core.android.searchapi.hafas.model.TripResponse;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class HafasTripPersistor extends ObjectPersistor<TripResponse, HafasDatabaseHelper> {
    private String TAG = "CORE_HAFAS_TRIP_PERSISTOR";

    public HafasTripPersistor(HafasDatabaseHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Creates each leg, then its origin and destination places flagged true and false, which is
     * how HafasTripQueryHelper later tells them apart. A missing origin or destination throws
     * after the leg row has already been created.
     */
    private void persistLegsInTrip(final Trip trip) throws MissingAPIPropertyException, SQLException {
        for (final Leg leg: trip.getLegList().getLeg()) {
            leg.setTrip(trip);
            mDatabaseHelper.getLegDao().create(leg);

            Place legOrigin = leg.getOrigin();
            Place legDestination = leg.getDestination();

            if (legOrigin == null || legDestination == null) {
                throw new MissingAPIPropertyException("invalid hafas trip response: missing origin or destination");
            }

            legOrigin.setOrigin(true);
            legOrigin.setLeg(leg);

            mDatabaseHelper.getPlaceDao().create(legOrigin);

            legDestination.setOrigin(false);
            legDestination.setLeg(leg);

            mDatabaseHelper.getPlaceDao().create(legDestination);
            // Notes of this leg go into their own batch; an exception there is printed and the
            // next leg is still processed.
            try {
                mDatabaseHelper.getNoteDao().callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        persistNotesInLeg(leg);
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void persistNotesInLeg(Leg leg) throws SQLException {
        // A leg with no note holder or a null note list gets no note rows.
        if (leg.getNoteHolder() != null && leg.getNoteHolder().getNotes() != null) {
            for (final Note note : leg.getNoteHolder().getNotes()) {
                note.setLeg(leg);
                mDatabaseHelper.getNoteDao().create(note);
            }
        }
    }

    /**
     * Trips get a zero-based idx in array order, so a three-trip list gets 0, 1 and 2, the values
     * the descending trip query sorts on.
     */
    private void persistTrips(final TripList tripList) throws MissingAPIPropertyException, SQLException {
        int i = 0;
        for (final Trip trip: tripList.getTripArray()) {
            trip.setTriplist(tripList);
            trip.setIdx(i++);
            mDatabaseHelper.getTripDao().create(trip);

            // This check runs after the trip row is created; the exception leaves this method and
            // reaches the outer batch in persist.
            if (trip.getLegList() == null || trip.getLegList().getLeg() == null) {
                throw new MissingAPIPropertyException("invalid hafas trip response: leg array element was null");
            }

            try {
                mDatabaseHelper.getLegDao().callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws MissingAPIPropertyException, SQLException {
                        persistLegsInTrip(trip);
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void persist(final TripResponse responseObj) throws APINoHitsException, SQLException {
        long t0 = System.currentTimeMillis();

        final TripList tripList = responseObj.getTripList();

        if (tripList == null) {
            throw new APINoHitsException("invalid hafas trip response: tripList was null");
        }

        mDatabaseHelper.getTripListDao().create(tripList);

        if (tripList.getTripArray() == null) {
            throw new APINoHitsException("invalid hafas trip response: trip element was null");
        }

        try {
            mDatabaseHelper.getTripDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws MissingAPIPropertyException, SQLException {
                    persistTrips(tripList);
                    return null;
                }
            });
        } catch (Exception e) {
            // Any exception from the trip batch, MissingAPIPropertyException included, is rethrown
            // wrapped in SQLException.
            e.printStackTrace();
            throw new SQLException(e);
        }

        long millisDiff = System.currentTimeMillis() - t0;
        CoreLog.debug(TAG, "Persisted hafas trip response in " + millisDiff + " ms");

        // Stores the trip list's id, as held after create, in the inherited mId; being last, it is
        // only reached when no earlier step threw.
        mId.set(tripList.getId());
    }
}
