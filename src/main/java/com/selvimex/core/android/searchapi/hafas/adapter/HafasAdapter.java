/*
 * Base list adapter for public transport screens that supplies shared formatting and click
 * routing. It parses the API's separate date and time strings into Date objects and formats them
 * as a plain time for today or weekday plus time otherwise. It renders durations with localised
 * hour and minute patterns. It forwards row clicks to a single optional listener, which subclasses
 * attach to each row view through setOnItemClickedListener, while the subclasses supply the row
 * data and views.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.selvimex.core.android.searchapi.hafas.HafasTransportTypeStringUtils;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.util.StringUtil;

import app.resources.StringIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class HafasAdapter extends BaseAdapter {

    private static final String TAG = "CORE_HAFAS_ADAPTER";

    /**
     * Note keys that subclasses pass to their note lookups for a leg.
     */
    public static final String FLIGHT_NBR_KEY = "RZ";

    public static final String COMPANY_NAME_KEY = "CN";

    public static final String ALTERNATIVE_LINE_NAME = "RB";

    /**
     * Receives the item id and list position of a row bound through setOnItemClickedListener when
     * that row is tapped.
     */
    public interface OnHafasItemClickedListener {
        public void onItemClicked(long id, int position);
    }

    protected Context mContext;

    protected OnHafasItemClickedListener mItemClickedListener;

    protected SimpleDateFormat mApiDateFormat;

    protected SimpleDateFormat mListTimeFormat;

    protected SimpleDateFormat mListDateFormat;

    protected String mHourMinBase;

    protected String mHourBase;

    protected String mMinBase;

    public HafasAdapter(Context context) {
        mContext = context;
        // The API pattern joins date and time with a literal T, matching the string built in
        // getDateFromPlace. All three formats use the default locale and time zone, and since
        // SimpleDateFormat holds mutable state these instances must not be shared across threads.
        mApiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        mListDateFormat = new SimpleDateFormat("EEE HH:mm");
        mListTimeFormat = new SimpleDateFormat("HH:mm");

        Resources resources = mContext.getResources();

        // Patterns read once here; getTotalTimeString fills the first with hours and minutes, the
        // second with hours and the third with minutes.
        mHourMinBase = resources
                .getString(StringIds.public_route_time_hour_min);
        mHourBase = resources
                .getString(StringIds.public_route_time_hour);
        mMinBase = resources
                .getString(StringIds.public_route_time_min);

    }

    /**
     * Joins the place's date and time with T and parses them to minute precision. An unparsable
     * pair falls through to the epoch, new Date(0), so callers always get a Date and never null.
     */
    public Date getDateFromPlace(Place place) {

        Date d;
        try {
            String dateStringIn = place.getDate() + "T" + place.getTime();
            CoreLog.debug(TAG, "Incoming date string: " + dateStringIn);
            d = mApiDateFormat.parse(dateStringIn);
            CoreLog.debug(TAG, "Parsed date: " + d.toLocaleString());
            return d;
        } catch (ParseException e) {
        }
        return new Date(0);
    }

    /**
     * A date on the current day shows only HH:mm; any other day adds the abbreviated weekday, with
     * nothing to tell one week from another.
     */
    public String getDayTimeString(Date date) {
        if (DateUtils.isToday(date.getTime())) {
            return mListTimeFormat.format(date);
        }
        return mListDateFormat.format(date);
    }

    /**
     * Splits milliseconds into whole hours and leftover minutes, dropping seconds. For example,
     * 5,400,000 gives 1 and 30 and uses the hour-minute pattern, 7,200,000 gives 2 and 0 and uses
     * the hour-only pattern, and 45,000 gives 0 and 0 and formats zero minutes. A negative
     * duration never has positive hours, so it goes to the minute pattern with a negative count.
     */
    public String getTotalTimeString(long totalTimeInMilis) {
        int hours = (int) (totalTimeInMilis / (60 * 60 * 1000));
        int min = (int) (totalTimeInMilis / (60 * 1000) % 60);
        String toReturn = null;
        if (hours > 0) {
            if (min > 0) {
                toReturn = String.format(mHourMinBase, hours, min);
            } else {
                toReturn = String.format(mHourBase, hours);
            }
        } else {
            toReturn = String.format(mMinBase, min);

        }
        return toReturn;
    }

    /**
     * An air leg is recognised only by an exact match of the leg type with the AIR code.
     */
    protected boolean isAirLeg(Leg leg) {
        return StringUtil.isEqual(leg.getType(), HafasTransportTypeStringUtils.AIR);
    }

    protected void notifyItemClickedListener(long id, int position) {
        if (mItemClickedListener != null) {
            mItemClickedListener.onItemClicked(id, position);
        }
    }

    public void setOnHafasItemClickedListener(OnHafasItemClickedListener listener) {
        mItemClickedListener = listener;
    }

    /**
     * Each call replaces the recycled view's previous click listener with one bound to this row's
     * id and position, so a reused view never reports an earlier row. The listener field is read
     * at click time, so one registered later still receives the clicks.
     */
    protected void setOnItemClickedListener(View v, final long id, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickedListener(id, position);
            }
        });
    }

}
