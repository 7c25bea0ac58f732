/*
 * Reads stored HAFAS trips back from the database: the trips of a trip list, legs by position,
 * notes by key, and the origin and destination places of legs and trips, and it also parses
 * departure date and time strings. Each public query method builds its ORMLite prepared query on
 * first call, caches it in a field, binds positional arguments, and runs it through the matching
 * DAO. Place lookups rely on the origin flag HafasTripPersistor writes, true for a leg's origin
 * and false for its destination, and the trip-level place queries join Place to Leg by trip id.
 * The cached queries and the shared SimpleDateFormat are mutable, so calls on one instance should
 * not overlap across threads.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Note;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.sql.SQLException;

public class HafasTripQueryHelper {

    public static final String HAFAS_DATE_FORMAT = "yyyy-MM-dd";
    public static final String HAFAS_TIME_FORMAT = "HH:mm";

	private HafasDatabaseHelper mHafasTripDatabaseHelper;
    private SimpleDateFormat mSimpleDateFormat;

	public HafasTripQueryHelper(HafasDatabaseHelper hafasTripDatabaseHelper) {
		mHafasTripDatabaseHelper = hafasTripDatabaseHelper;
        // The quoted literal T between the two patterns matches how getDateFromTimeAndDateStrings
        // joins its inputs.
        mSimpleDateFormat = new SimpleDateFormat(HAFAS_DATE_FORMAT + "'T'" + HAFAS_TIME_FORMAT);
	}

    /**
     * Joins date and time with T so the combined pattern parses both in one step, e.g. a date
     * string and "08:15" become the date followed by "T08:15"; input not matching the pattern
     * throws ParseException.
     */
    private Date getDateFromTimeAndDateStrings(String dateString, String timeString) throws ParseException {
        String t = dateString + "T" + timeString;
        return mSimpleDateFormat.parse(t);
    }
	
	/**
	 * Orders trips by idx descending, so a list persisted with idx 0, 1, 2 comes back as 2, 1, 0.
	 */
	private PreparedQuery<Trip> makeGetTripsForIdDescendingQuery() throws SQLException {
    	QueryBuilder<Trip, Long> lQueryBuilder =
    		mHafasTripDatabaseHelper.getTripDao().queryBuilder();
        SelectArg idSelectArg = new SelectArg();
    	lQueryBuilder.where().eq("triplist_id", idSelectArg);
    	
    	lQueryBuilder.orderBy("idx", false);

        return lQueryBuilder.prepare();
	}
	
	private PreparedQuery<Leg> mLegPositionQuery = null;
	/**
	 * Placeholder order follows the where clause: index 0 is the trip id, index 1 the leg idx.
	 */
	private PreparedQuery<Leg> makeLegPositionQueryBuilder() throws SQLException {
        QueryBuilder<Leg, Long> lQueryBuilder = mHafasTripDatabaseHelper.getLegDao().queryBuilder();
        SelectArg tripIdSelectArg = new SelectArg();
        SelectArg legIdxSelectArg = new SelectArg();
        Where<Leg, Long> where = lQueryBuilder.where();
        where.eq("trip_id", tripIdSelectArg);
        where.and();
        where.eq("idx", legIdxSelectArg);
        return lQueryBuilder.prepare();
    }
	
	public Leg getLegAtPosition(long pTripId, int pIdx) throws SQLException {
		if(mLegPositionQuery == null)
			mLegPositionQuery = makeLegPositionQueryBuilder();
		
		mLegPositionQuery.setArgumentHolderValue(0, pTripId);
		mLegPositionQuery.setArgumentHolderValue(1, pIdx);
		// queryForFirst returns null when no leg of the trip has that index.
		return mHafasTripDatabaseHelper.getLegDao().queryForFirst(mLegPositionQuery);
	}
	
	private PreparedQuery<Note> mNoteQuery = null;
	/**
	 * Index 0 is the leg id, index 1 the value matched against the note's key column.
	 */
	private PreparedQuery<Note> makeNoteQueryBuilder() throws SQLException {
        QueryBuilder<Note, Long> lQueryBuilder = mHafasTripDatabaseHelper.getNoteDao().queryBuilder();
        SelectArg legIdSelectArg = new SelectArg();
        SelectArg typeSelectArg = new SelectArg();
        Where<Note, Long> where = lQueryBuilder.where();
        where.eq("leg_id", legIdSelectArg);
        where.and();
        where.eq("key", typeSelectArg);
        return lQueryBuilder.prepare();
    }
	
	/**
	 * Returns the first note of the leg whose key equals noteType, or null when none matches.
	 */
	public Note getNoteForLeg(long legId, String noteType) throws SQLException {
		if(mNoteQuery == null)
			mNoteQuery = makeNoteQueryBuilder();
		
		mNoteQuery.setArgumentHolderValue(0, legId);
		mNoteQuery.setArgumentHolderValue(1, noteType);
		return mHafasTripDatabaseHelper.getNoteDao().queryForFirst(mNoteQuery);
	}
	
	private PreparedQuery<Place> mPlaceForLegQuery = null;
	private PreparedQuery<Place> makePlaceForLegQueryBuilder() throws SQLException {
        QueryBuilder<Place, Long> lQueryBuilder = mHafasTripDatabaseHelper.getPlaceDao().queryBuilder();
        SelectArg legIdSelectArg = new SelectArg();
        SelectArg originSelectArg = new SelectArg();
        Where<Place, Long> where = lQueryBuilder.where();
        where.eq("leg_id", legIdSelectArg);
        where.and();
        where.eq("origin", originSelectArg);
        return lQueryBuilder.prepare();
	}
	
	/**
	 * origin true selects the leg's starting place and false its destination, as flagged when
	 * persisted.
	 */
	public Place getPlaceForLeg(long legId, boolean origin) throws SQLException {
		if(mPlaceForLegQuery == null)
			mPlaceForLegQuery = makePlaceForLegQueryBuilder();
		
		mPlaceForLegQuery.setArgumentHolderValue(0, legId);
		mPlaceForLegQuery.setArgumentHolderValue(1, origin);
		return mHafasTripDatabaseHelper.getPlaceDao().queryForFirst(mPlaceForLegQuery);
	}

	private PreparedQuery<Place> mPlacesForTripQuery = null;
	/**
	 * The trip-id placeholder sits on the joined Leg builder and is the only argument, index 0, so
	 * every place of every leg of the trip matches, origins and destinations alike.
	 */
	private PreparedQuery<Place> makePlacesForTripQueryBuilder() throws SQLException {
		QueryBuilder<Place, Long> lQueryBuilder1 = mHafasTripDatabaseHelper.getPlaceDao().queryBuilder();
		QueryBuilder<Leg, Long> lQueryBuilder2 = mHafasTripDatabaseHelper.getLegDao().queryBuilder();
		SelectArg tripIdSelectArg = new SelectArg();
		lQueryBuilder2.where().eq("trip_id", tripIdSelectArg);

		return lQueryBuilder1.join(lQueryBuilder2).prepare();
	}

	public List<Place> getPlacesForTrip(long tripId) throws SQLException {
		if (mPlacesForTripQuery == null)
			mPlacesForTripQuery = makePlacesForTripQueryBuilder();

		mPlacesForTripQuery.setArgumentHolderValue(0, tripId);
		return mHafasTripDatabaseHelper.getPlaceDao().query(mPlacesForTripQuery);
	}

	private PreparedQuery<Place> mTripStartPlaceQuery = null;
	/**
	 * Puts the origin placeholder on the Place builder and trip id and leg idx on the joined Leg
	 * builder, giving three arguments.
	 */
	private PreparedQuery<Place> makePlaceAtPositionQueryBuilder() throws SQLException {
		QueryBuilder<Place, Long> lQueryBuilder1 = mHafasTripDatabaseHelper.getPlaceDao().queryBuilder();
		QueryBuilder<Leg, Long> lQueryBuilder2 = mHafasTripDatabaseHelper.getLegDao().queryBuilder();
		SelectArg originSelectArg= new SelectArg();
        SelectArg tripIdSelectArg= new SelectArg();
        SelectArg legIdxSelectArg= new SelectArg();
		Where<Leg, Long> where = lQueryBuilder2.where();
		where.eq("trip_id", tripIdSelectArg);
		where.and();
		where.eq("idx", legIdxSelectArg);
		lQueryBuilder1.where().eq("origin", originSelectArg);

		return lQueryBuilder1.join(lQueryBuilder2).prepare();
	}

	/**
	 * Returns the destination place of the trip's leg with the highest idx, or null when nothing
	 * matches.
	 */
	public Place getEndPlaceForTrip(long tripId) throws SQLException {
		if (mTripEndPlaceQuery == null) {
			mTripEndPlaceQuery = makeTripEndPlaceQueryBuilder();
		}

		mTripEndPlaceQuery.setArgumentHolderValue(0, tripId);
		return mHafasTripDatabaseHelper.getPlaceDao().queryForFirst(mTripEndPlaceQuery);
	}

	private PreparedQuery<Place> mTripEndPlaceQuery = null;
	private PreparedQuery<Place> makeTripEndPlaceQueryBuilder() throws SQLException {
		QueryBuilder<Place, Long> lQueryBuilder1 = mHafasTripDatabaseHelper.getPlaceDao().queryBuilder();
		QueryBuilder<Leg, Long> lQueryBuilder2 = mHafasTripDatabaseHelper.getLegDao().queryBuilder();
		SelectArg tripIdSelectArg= new SelectArg();
		lQueryBuilder2.where().eq("trip_id", tripIdSelectArg);
		// origin is a fixed value here, not a placeholder, so tripId is the only argument and
		// binds at index 0.
		lQueryBuilder1.where().eq("origin", false);

		// Sorting legs by idx descending lets queryForFirst pick the last leg's destination.
		lQueryBuilder2.orderBy("idx", false);

		return lQueryBuilder1.join(lQueryBuilder2).prepare();
	}

	/**
	 * Combines the departure's separate date and time strings into one Date, interpreted in the
	 * default time zone of the formatter.
	 */
	public Date getDepartureTime(Departure departure) throws ParseException {
		return getDateFromTimeAndDateStrings(departure.getDate(), departure.getTime());
	}

	public Place getStartPlaceForTrip(long tripId) throws SQLException {
		if (mTripStartPlaceQuery == null)
			mTripStartPlaceQuery = makePlaceAtPositionQueryBuilder();

		// the place's origin argument comes first, then the joined leg arguments
		mTripStartPlaceQuery.setArgumentHolderValue(0, true);
		// Together with the idx 0 below, these bindings select the origin of the trip's first leg.
		mTripStartPlaceQuery.setArgumentHolderValue(1, tripId);
		mTripStartPlaceQuery.setArgumentHolderValue(2, 0);

		return mHafasTripDatabaseHelper.getPlaceDao().queryForFirst(mTripStartPlaceQuery);
	}

	private PreparedQuery<Trip> mTripsForIdDescendingQuery = null;

	/**
	 * Returns every trip of the list, highest idx first; an id with no trips gives an empty list.
	 */
	public List<Trip> getTripForIdDescending(long tripListId) throws SQLException {
		if (mTripsForIdDescendingQuery == null)
			mTripsForIdDescendingQuery = makeGetTripsForIdDescendingQuery();

		mTripsForIdDescendingQuery.setArgumentHolderValue(0, tripListId);
		return mHafasTripDatabaseHelper.getTripDao().query(mTripsForIdDescendingQuery);
	}
}
