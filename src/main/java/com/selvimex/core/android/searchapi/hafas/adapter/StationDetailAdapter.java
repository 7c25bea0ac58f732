/*
 * Displays a station's departure board as a list of non-clickable rows, each showing the line, its
 * direction, its transport type and when it leaves. The departure board is set in the constructor
 * or through setDepartureBoard, and getCount and getItem read its departures on every call without
 * copying them. getView reuses row views through a ViewHolder stored in the row's tag and then
 * fills it from the departure at that position. The departure time comes from the query helper and
 * is compared with the current clock, so a row's text depends on when it is bound.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.icons.transport.LegTypes;
import com.selvimex.core.android.searchapi.hafas.HafasTransportTypeStringUtils;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.util.StringUtil;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;

public class StationDetailAdapter extends HafasAdapter{

	private static final String TAG = "CORE_STATION_DETAIL_ADAPTER";
	/**
	 * Departures closer than this (600000 ms) are shown as minutes from now, and later ones are
	 * shown as their clock time.
	 */
	private static final int MAX_RELATIVE_TIME = 10*60*1000; // 10*60*1000 = 10 min in ms

    private HafasTripQueryHelper mHafasQueryHelper;
	private LayoutInflater mInflater;
	private DepartureBoard mDepartureBoard;
	private Typeface mIconFont;

    private static class ViewHolder {

        public TextView mDepartureTime;
        public TextView mLineId;
        public TextView mLineName;
        public TextView mLineType;
        public TextView mRelativeDepartureTimeLabel;

    }

	public StationDetailAdapter(Context context, DepartureBoard
            departureBoard, HafasDatabaseHelper dbHelper) {
		super(context);
		// The inflater is fetched once here and used for every new row in inflateRow.
		mInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		mDepartureBoard = departureBoard;
        mHafasQueryHelper = new HafasTripQueryHelper(dbHelper);
		// The icon font is loaded from the app assets once per adapter, so handleLineId can draw
		// transport glyphs without reloading it.
		mIconFont = Typeface.createFromAsset(context.getAssets(),
                                             "fonts/seanavigation.ttf");
	}

	@Override
	public int getCount() {
        // A null board or a null departure collection both count as an empty list.
        if(mDepartureBoard != null){
            Collection<Departure> departures = mDepartureBoard.getDepartures();
            if(departures != null) {
                return departures.size();
            }
        }
        return 0;
	}

	@Override
	public Object getItem(int position) {
        if(mDepartureBoard != null){
            Collection<Departure> departures = mDepartureBoard.getDepartures();
            if (departures != null && departures.size() > 0) {
                int i = 0;
                // The departures are only a Collection with no index, so the item is found by
                // walking to the requested position; a position outside the range gives null.
                for(Departure d : departures){
                    if(i == position){
                        return d;
                    }
                    i++;
                }
            }
        }
		return null;
	}

	@Override
	public long getItemId(int position) {
        long id = 0;
        // An out-of-range position yields id 0.
        Departure departure = (Departure) getItem(position);
        if(departure != null){
            id = departure.getId();
        }
		return id;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so the list treats none of them as selectable or clickable.
		return false;
	}

    private long getTimeToDeparture(Departure departure) throws ParseException {
        Date departureDate = mHafasQueryHelper.getDepartureTime(departure);

        long nowTime = System.currentTimeMillis();
        // A departure in the past gives a negative value.
        long timeToDeparture = departureDate.getTime() - nowTime;

        return timeToDeparture;
    }

    private void handleLineId(Departure departure, TextView lineIdView) {
        String departureId = departure.getLocal();
        // With no local line id, the transport type's code is shown in the icon font instead. The
        // typeface is reset on the other branch because a recycled row may still carry the icon
        // font.
        if (StringUtil.isEmpty(departureId)) {
            departureId = LegTypes.toCode(departure.getType());
            lineIdView.setTypeface(mIconFont);
        } else {
            lineIdView.setTypeface(Typeface.DEFAULT);
        }
        lineIdView.setText(departureId);
    }

    private View inflateRow(ViewGroup parent) {
        View rowview = mInflater.inflate(R.layout.public_station_detail_row,
                                         parent, false);

        return rowview;
    }

    private void setDepartureTimeLayout(ViewHolder holder, Departure departure) {
        try {
            long timeToDeparture = getTimeToDeparture(departure);

            // If not over max time to departure, set time to departure
            if (timeToDeparture < MAX_RELATIVE_TIME) {
                // For example, 250000 ms becomes 4, which is shown with the minute label. For
                // 45000 ms, or any departure already gone, the result is 0 or less and the row
                // shows "now".
                int relativeMinutes = (int) timeToDeparture / (60 * 1000);

                // More than one minute from now
                if (relativeMinutes > 0) {
                    holder.mRelativeDepartureTimeLabel.setVisibility(View.VISIBLE);
                    holder.mDepartureTime.setText(Integer.toString(relativeMinutes));
                }
                // Within 1 minute
                else {
                    holder.mRelativeDepartureTimeLabel.setVisibility(View.GONE);
                    // The minute label is hidden here so that a recycled row does not keep "min"
                    // beside the "now" text.
                    holder.mDepartureTime.setText(StringIds.public_route_departure_time_now);
                }
            }
            // Above 10 min, no "min"suffix
            else {
                holder.mRelativeDepartureTimeLabel.setVisibility(View.GONE);
                holder.mDepartureTime.setText(departure.getTime());
            }
        } catch (ParseException e) {
            // If the departure time can't be parsed, the row shows a placeholder. The label
            // visibility is left as the recycled row had it.
            holder.mDepartureTime.setText("?");
        }
    }

    private long setViewHolderData(ViewHolder holder, int position) {
		// The position must be within getCount, because the departure is dereferenced without a
		// null check.
		Departure departure = (Departure)getItem(position);
        handleLineId(departure, holder.mLineId);
        holder.mLineName.setText(departure.getDirection());
        int lineType = HafasTransportTypeStringUtils.getStringResourceForTransportType(
                departure.getType());
        // A resource id of 0 means the type has no string, so the text is cleared rather than left
        // over from a recycled row.
        holder.mLineType.setText(lineType != 0 ? mContext.getText(lineType) : null);

        setDepartureTimeLayout(holder, departure);

        return departure.getId();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        // The child views are looked up only when a row is first inflated, and the holder is kept
        // in the row's tag for later reuse.
        if(view == null){
            view = inflateRow(parent);

            holder = new ViewHolder();

            holder.mLineId = (TextView)view.findViewById(ResourceIds.line_id);
            holder.mLineName = (TextView)view.findViewById(ResourceIds.line_name);
            holder.mLineType = (TextView)view.findViewById(ResourceIds.line_type);
            holder.mDepartureTime = (TextView)view.findViewById(
                    ResourceIds.relative_departure_time);
            holder.mRelativeDepartureTimeLabel = (TextView)view.findViewById(
                    ResourceIds.relative_departure_minute_label);

            view.setTag(holder);

        } else {
            holder = (ViewHolder)view.getTag();
        }

        setViewHolderData(holder, position);

        return view;
	}
	
	/**
	 * Replacing the board does not notify the list. The new data shows once the caller triggers a
	 * refresh.
	 */
	public void setDepartureBoard(DepartureBoard board){
		mDepartureBoard = board;
	}
}
