/*
 * Lists the trips of a stored trip list as rows showing start and end times, total duration, a
 * 1-based index and an icon per non-walking leg. setTripList records which trip list to show and
 * clears the cached trips. The next getCount or getItem reloads them lazily from the database,
 * using one of two queries depending on the departure-time flag. getView recycles rows through a
 * ViewHolder, rebuilds the leg icons for each bind and attaches click handling carrying the trip's
 * id and position to both the row and its icon strip.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.icons.transport.LegTypes;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.TripList;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.util.StringUtil;

import app.resources.ResourceIds;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TripAdapter extends HafasAdapter {
	private static final String TAG = "CORE_TRIP_ADAPTER";
	
	/**
	 * This sentinel means no trip list is set, and in that case the adapter shows no trips.
	 */
	private static final long UNSET_ID = -66;

	private HafasDatabaseHelper mDbHelper;
    private HafasTripQueryHelper mHafasQueryHelper;
	private LayoutInflater mInflater;
    /**
     * This is a lazy cache. It is null until first read after setTripList, then loaded once by
     * getTripList.
     */
    private List<Trip> mTrips;
	private long mTripListId = UNSET_ID;
    private boolean mIsDepartureTime = true;
	private Typeface mIconFont;

    private static class ViewHolder {

        public ViewGroup mLegIconRow;
        public TextView mTimeStartEndLabel;
        public TextView mTotalTimeLabel;
        public TextView mTripCountLabel;

    }

	public TripAdapter(Context context, HafasDatabaseHelper dbHelper, Typeface iconFont) {
		super(context);
        mDbHelper = dbHelper;
        mInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        mHafasQueryHelper = new HafasTripQueryHelper(mDbHelper);
		mIconFont = iconFont;
	}

	@Override
	public int getCount() {
		return getTripList().size();
	}

	@Override
	public Object getItem(int position) {
        Trip trip = null;
		// An index past the end is logged and gives null, which getItemId turns into id 0.
		if(position < getCount()) {
            trip = getTripList().get(position);
        } else {
			CoreLog.info(TAG, "Trying to get item with index out of bound");
        }
		return trip;
	}
	
	@Override
	public long getItemId(int position) {
        long id = 0;
        Trip trip = (Trip) getItem(position);
        if(trip != null){
            id = trip.getId();
        }
		return id;
	}
	
	private List<Trip> getTripList() {
        if(mTrips == null){
            mTrips = getTripListFromDb();
        }

		return mTrips;
	}

	private List<Trip> getTripListFromDb() {
		// In departure-time mode the trips are fetched by an equality match on the trip list
		// column. Otherwise they come from the query helper's descending query for the same id. A
		// failed query is logged and falls through to an empty list.
		if (mTripListId != UNSET_ID) {
			try {
                if(mIsDepartureTime) {
                    return mDbHelper.getTripDao().queryForEq(
                        "triplist_id", mTripListId);
                }
                return mHafasQueryHelper.getTripForIdDescending(mTripListId);

            } catch (SQLException e) {
				CoreLog.info(TAG, "Failed to get trips");
			}
		}
		
		return new ArrayList<Trip>();
	}

    private void addLegView(String type, String local, ViewGroup root, boolean first) {
        // The leg row is inflated without attaching so that it takes the parent's layout params,
        // then it is added explicitly at the end.
        ViewGroup legIconRow = (ViewGroup) mInflater.inflate
                (R.layout.hafas_trip_row_leg_factory, root, false);
        TextView legIcon = (TextView)legIconRow.findViewById(ResourceIds.leg_icon);
        TextView legIconCaption = (TextView)legIconRow.findViewById(
                ResourceIds.leg_icon_caption);
        legIcon.setTypeface(mIconFont);
        legIcon.setText(LegTypes.toCode(type));
        // The caption is set only when there is a local line name. Each leg row is freshly
        // inflated, so an empty name keeps the layout's default.
        if(!StringUtil.isEmpty(local)) {
            legIconCaption.setText(local);
        }

        // The first icon in a trip has its leading divider hidden, so dividers appear only between
        // icons.
        if(first){
            legIconRow.findViewById(ResourceIds.leg_divider).setVisibility(View.GONE);
        }

        root.addView(legIconRow);
    }

    public void setTripList(TripList tripList, boolean isDepartureTime){
        // Clearing the cache makes the next getCount reload trips for the new id and ordering.
        mTrips = null;
        // Set id to default id if tripList is null
        mTripListId = tripList != null ? tripList.getId() : UNSET_ID;
        mIsDepartureTime = isDepartureTime;
    }

    private View inflateRow(ViewGroup parent) {
        View rowView = mInflater.inflate(R.layout.hafas_trip_row_layout,
                                         parent, false);

        return rowView;
    }

    private long setViewHolderData(ViewHolder holder, int position) {
        Trip trip = (Trip) getItem(position);

        // The legs are iterated with an explicit iterator so that hasNext can mark the last leg.
        List<Leg> legs = new ArrayList<>(trip.getLegs());

        boolean first = true;
        // The first shown leg icon has no divider
        boolean firstLegIcon = true;
        boolean dateDiffers = false;
        String startTime = null;
        String endTime = null;
        String startDate = null;
        String endDate = null;
        Date startDateObj = null;
        Date endDateObj = null;

        // Recycled rows still hold the previous trip's leg icons, so the strip is emptied before
        // being rebuilt.
        holder.mLegIconRow.removeAllViews();

        Iterator<Leg> iterator = legs.iterator();
        while(iterator.hasNext()) {
            Leg leg = iterator.next();
            if(leg != null) {
                boolean last = !iterator.hasNext();
                boolean isWalk = LegTypes.isWalk(leg);

                // The start comes from the first origin place found in a leading leg, and first
                // stays true until one is found. The end comes from the last leg's non-origin
                // places, with later places overwriting earlier ones.
                if(first || last) {
                    for (Place place : leg.getPlaces()) {
                        if (place != null) {
                            if (place.isOrigin()) {
                                Date placeDate = getDateFromPlace(place);
                                if (first) {
                                    startDate = place.getDate();
                                    startTime = place.getTime();
                                    startDateObj = placeDate;
                                    first = false;
                                }
                            } else if (last) {
                                endDateObj = getDateFromPlace(place);
                                endDate = place.getDate();
                                endTime = place.getTime();
                            }
                        }
                    }
                }

                // Walking legs still supply start and end times but get no icon. For legs walk,
                // bus, walk, only the bus icon is shown, with no divider.
                if(!isWalk) {
                    addLegView(leg.getType(), leg.getLocal(), holder.mLegIconRow, firstLegIcon);
                    firstLegIcon = false;
                }
            }
        }

        // When the start and end date strings differ, such as for an overnight trip, both times
        // are replaced by the formatted date values so the change of day is visible.
        dateDiffers = !StringUtil.isEqual(startDate, endDate);
        if(dateDiffers){
            // Set date and time
            startTime = mListDateFormat.format(startDateObj);
            endTime = mListDateFormat.format(endDateObj);
        }

        holder.mTimeStartEndLabel.setText(startTime + " - " + endTime);
        // The duration is the difference in milliseconds between the end and start Date objects,
        // so both must have been set by the loop above.
        long totalTime = endDateObj.getTime() - startDateObj.getTime();
        String totalTimeString = getTotalTimeString(totalTime);
        holder.mTotalTimeLabel.setText(totalTimeString);
        // Positions are 0-based, so the first row shows "#1".
        holder.mTripCountLabel.setText("#" + (position + 1));

        return trip.getId();
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        if(view == null){
            view = inflateRow(parent);

            holder = new ViewHolder();

            holder.mTotalTimeLabel = (TextView)view.findViewById(
                    ResourceIds.trip_total_time_label);
            holder.mTimeStartEndLabel = (TextView)view.findViewById(
                    ResourceIds.trip_start_and_end_time_label);
            holder.mLegIconRow = (ViewGroup)view.findViewById(ResourceIds.leg_icon_row);
            holder.mTripCountLabel = (TextView)view.findViewById(
                    ResourceIds.trip_count_label);

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        // The trip id returned here is used for the click handling below.
        long id = setViewHolderData(holder, position);

        setOnItemClickedListener(view, id, position);
        // The leg icon strip receives the same id and position as the row itself, so both report
        // the same trip.
        setOnItemClickedListener(holder.mLegIconRow, id, position);

		return view;
	}
}
