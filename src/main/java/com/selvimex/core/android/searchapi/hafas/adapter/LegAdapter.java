/*
 * Shows the legs of one trip as list rows. getCount uses the trip's in-memory leg list, but each
 * row's leg, its departure and arrival places and its notes are fetched on demand from the query
 * helper by trip id, position and leg id. Each row shows the duration and times, a leg type code
 * in the icon font, a line or flight number and a line name chosen by leg type. SQL failures are
 * swallowed and come back as null.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Note;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.icons.transport.LegTypes;
import com.selvimex.core.android.util.StringUtil;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.sql.SQLException;
import java.util.Date;

public class LegAdapter extends HafasAdapter {

    private static final String TAG = "CORE_LEG_ADAPTER";

    private LayoutInflater mInflater;

    private Typeface mIconFont;

    /**
     * May be null, in which case getCount is 0 and every lookup returns null.
     */
    private Trip mTrip;

    private HafasTripQueryHelper mHafasQueryHelper;

    private static class ViewHolder {
        public TextView mCircleTextView;

        public TextView mFromLocation;

        public TextView mToLocation;

        public TextView mFromTime;

        public TextView mToTime;

        public TextView mLineName;

        public TextView mLineNbr;

        public TextView mLegTotalTime;

        public TableLayout mToFromTable;
    }

    /**
     * Format pattern with one string argument, filled with the walking destination.
     */
    private String mWalkToBase;

    public LegAdapter(Context context, Typeface font, Trip trip, HafasTripQueryHelper queryHelper) {
        super(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIconFont = font;
        mHafasQueryHelper = queryHelper;
        mTrip = trip;
        mWalkToBase = context.getString(StringIds.public_route_detail_leg_walk_to);
    }

    /**
     * Returns the text after the first '#' in the leg's flight number note. For example, "AB#123"
     * gives "123", while a description without '#', a missing note or a null description gives
     * null.
     */
    private String getFlightNbrFromLeg(long id) {
        Note note = getNote(id, FLIGHT_NBR_KEY);
        if (note == null || note.getDescription() == null) {
            return null;
        }
        String[] parts = note.getDescription().split("#");
        return (parts.length > 1) ? parts[1] : null;
    }

    /**
     * Queries the leg by trip id and list position on every call, with no caching; an SQL error or
     * a null trip gives null.
     */
    private Leg getLeg(int position) {
        try {
            if (mTrip != null) {
                return mHafasQueryHelper.getLegAtPosition(mTrip.getId(), position);
            }
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * The note is chosen by leg id and key alone; mTrip only has to be non-null for the query to
     * run.
     */
    private Note getNote(long id, String txtN) {
        try {
            if (mTrip != null) {
                return mHafasQueryHelper.getNoteForLeg(id, txtN);
            }
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * departure true selects the leg's start place and false its end place, which is how
     * setViewHolderData asks for both.
     */
    private Place getPlace(long id, boolean departure) {
        try {
            if (mTrip != null) {
                return mHafasQueryHelper.getPlaceForLeg(id, departure);
            }
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * Walking legs use the walk-to pattern with the destination name, or with the localised
     * my-position text when that name marks the current location. Air legs use the company-name
     * note. Other legs prefer the alternative line name note and fall back to the direction. An
     * empty result hides the view with INVISIBLE, which keeps its space, unlike the line number,
     * which uses GONE.
     */
    private void handleLineName(ViewHolder rowHolder, Leg leg, Place from, Place to) {

        String lineName = null;
        if (LegTypes.isWalk(leg)) {
            String walkTo = to.getName();
            if (LegTypes.isCurrentLocation(walkTo)) {
                walkTo = mContext.getString(StringIds.route_my_position);
            }
            lineName = String.format(mWalkToBase, walkTo);
        } else if (isAirLeg(leg)) {
            Note note = getNote(leg.getId(), COMPANY_NAME_KEY);
            if (note != null) {
                lineName = note.getDescription();
            }
        } else {
            Note note = getNote(leg.getId(), ALTERNATIVE_LINE_NAME);
            if (note != null) {
                lineName = note.getDescription();
            } else {
                lineName = leg.getDirection();
            }
        }

        if (StringUtil.isEmpty(lineName)) {
            rowHolder.mLineName.setVisibility(View.INVISIBLE);
        } else {

            rowHolder.mLineName.setText(lineName);
            rowHolder.mLineName.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Walking legs never get a number, air legs get the parsed flight number and other legs get
     * their local line value. An empty value collapses the view with GONE.
     */
    private void handleLineNumber(ViewHolder rowHolder, int position, Leg leg) {

        String lineNbr = null;
        if (LegTypes.isWalk(leg)) {
            lineNbr = null;
        } else if (isAirLeg(leg)) {
            lineNbr = getFlightNbrFromLeg(leg.getId());
        } else {
            lineNbr = leg.getLocal();
        }

        if (StringUtil.isEmpty(lineNbr)) {
            rowHolder.mLineNbr.setVisibility(View.GONE);
        } else {
            rowHolder.mLineNbr.setText(lineNbr);
            rowHolder.mLineNbr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The duration is arrival minus departure, so 08:10 to 08:55 shows 45 minutes. Walking legs
     * keep the duration but hide the whole from/to table, so their places and times are not shown.
     */
    private void handleToFrom(ViewHolder rowHolder, Leg leg, Place from, Place to) {
        Date dateTo = getDateFromPlace(to);
        Date dateFrom = getDateFromPlace(from);
        String totalTime = getTotalTimeString(dateTo.getTime() - dateFrom.getTime());
        rowHolder.mLegTotalTime.setText(totalTime);
        if (LegTypes.isWalk(leg)) {
            rowHolder.mToFromTable.setVisibility(View.GONE);
        } else {
            rowHolder.mToFromTable.setVisibility(View.VISIBLE);
            rowHolder.mFromLocation.setText(from.getName());
            rowHolder.mFromTime.setText(getDayTimeString(dateFrom));
            rowHolder.mToLocation.setText(to.getName());
            rowHolder.mToTime.setText(getDayTimeString(dateTo));
        }

    }

    private View inflateRow(ViewGroup parent) {
        return mInflater.inflate(R.layout.public_route_detail_row, parent, false);
    }

    /**
     * Both places are loaded before anything is filled in because the duration, the times and the
     * walk destination all depend on them.
     */
    private void setViewHolderData(Leg leg, ViewHolder rowHolder, int position) {
        Place from = getPlace(leg.getId(), true);
        Place to = getPlace(leg.getId(), false);

        handleToFrom(rowHolder, leg, from, to);

        // The code from LegTypes.toCode is drawn in the icon typeface set when the row was
        // inflated.
        rowHolder.mCircleTextView.setText(LegTypes.toCode(leg.getType()));

        handleLineNumber(rowHolder, position, leg);

        handleLineName(rowHolder, leg, from, to);
    }

    @Override
    public int getCount() {
        // The count comes from the trip's leg list while rows are queried by position, so both
        // sources must hold the same legs for every counted position to resolve.
        return (mTrip == null) ? 0 : mTrip.getLegs().size();
    }

    @Override
    public Object getItem(int position) {
        // Runs a fresh database query on each call.
        return getLeg(position);
    }

    @Override
    public long getItemId(int position) {
        Leg l = (Leg) getItem(position);
        // A leg that could not be loaded reports id 0.
        return (l != null) ? l.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder itemViewHolder;
        View rowView = convertView;

        // Inflate a new row if one isn't recycled. Set up ViewHolder.
        if (rowView == null) {
            rowView = inflateRow(parent);
            itemViewHolder = new ViewHolder();

            itemViewHolder.mCircleTextView = (TextView) rowView.findViewById(ResourceIds.circle_textview);
            itemViewHolder.mCircleTextView.setTypeface(mIconFont);
            itemViewHolder.mFromLocation = (TextView) rowView.findViewById(ResourceIds.leg_from_location);
            itemViewHolder.mToLocation = (TextView) rowView.findViewById(ResourceIds.leg_to_location);
            itemViewHolder.mFromTime = (TextView) rowView.findViewById(ResourceIds.leg_from_time);
            itemViewHolder.mToTime = (TextView) rowView.findViewById(ResourceIds.leg_to_time);
            itemViewHolder.mLineName = (TextView) rowView.findViewById(ResourceIds.leg_line_name);
            itemViewHolder.mLineNbr = (TextView) rowView.findViewById(ResourceIds.leg_line_nbr);
            itemViewHolder.mLegTotalTime = (TextView) rowView.findViewById(ResourceIds.leg_total_time);
            itemViewHolder.mToFromTable = (TableLayout) rowView.findViewById(ResourceIds.leg_to_from_table);

            // Storing the holder on the row lets recycled rows skip the findViewById calls.
            rowView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ViewHolder) rowView.getTag();
        }

        // Set ViewHolder data
        Leg leg = getLeg(position);
        // Both setViewHolderData and the click binding dereference the leg, so every position
        // below getCount must resolve to a stored leg.
        setViewHolderData(leg, itemViewHolder, position);

        // Rebinding on each call keeps a recycled row's click tied to the leg it now shows.
        setOnItemClickedListener(rowView, leg.getId(), position);

        return rowView;
    }
}
