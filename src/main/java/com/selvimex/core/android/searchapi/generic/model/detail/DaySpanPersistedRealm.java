/*
 * Realm counterpart of the opening-interval model: initOpeningHoursDaySpansFromDay creates managed
 * DaySpanPersistedRealm objects for a parsed Day and appends them to the daySpans list of an
 * OpeningHoursPersistedRealm. Each Open interval yields an object, which is appended only if its
 * times pass the same "HH:MM" checks used by the ORMLite model. A day without intervals yields one
 * object carrying just the day ordinal.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day.Open;

import io.realm.Realm;
import io.realm.RealmObject;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Treats situation when day of week has more than one set of hours. E.g. 8-12, 13-16
 */
public class DaySpanPersistedRealm extends RealmObject {

    /**
     * These constants equal the Java field names, which Realm uses as its field names in queries.
     */
    public final static String START_TIME = "startTime";
    public final static String END_TIME = "endTime";
    public final static String IS_CLOSED = "isClosed";
    public final static String DAY_ID_CALENDAR = "dayIdCalendar";


    private String startTime;

    private String endTime;

    private boolean isClosed;

    private int dayIdCalendar;


    /**
     * realm.createObject returns a managed object and, as Realm requires, must be called inside an
     * open write transaction on that realm.
     */
    public static void initOpeningHoursDaySpansFromDay(Realm realm, OpeningHoursPersistedRealm openingHours, Day dayData) {
        DaySpanPersistedRealm data;
        Open[] openTimes = dayData.getOpen();
        if (ArrayUtils.isNotEmpty(openTimes)) {
            for (int i = 0; i < openTimes.length; i++) {
                // Each object is created in the realm before validation, so the check below
                // decides only whether it is linked to the opening hours.
                data = realm.createObject(DaySpanPersistedRealm.class);
                data.setDayIdCalendar(dayData.getDayOrdinal());
                data.setStartTime(openTimes[i].getFrom());
                data.setEndTime(openTimes[i].getTo());
                if (isValidFromToSpan(data)) {
                    openingHours.getDaySpans().add(data);
                }
            }
        } else {
            // a day without open times is stored as a span carrying only the day
            data = realm.createObject(DaySpanPersistedRealm.class);
            data.setDayIdCalendar(dayData.getDayOrdinal());
            openingHours.getDaySpans().add(data);
        }
    }

    public static boolean isValidFromToSpan(DaySpanPersistedRealm times) {
        // Same rule as DaySpanPersisted: both times need an hour of 0 to 24 and a minute of 0 to
        // 59 around one colon; for example, start "9:00" with end "17:30" passes, and end "17"
        // fails.
        return isValidTime(times.getStartTime()) && isValidTime(times.getEndTime());
    }

    private static boolean isValidTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return false;
        }

        // Exactly two parts are required; "12:" splits to one part and "1:2:3" to three, both
        // rejected.
        String[] timeParts = time.split(":");
        return timeParts != null && timeParts.length == 2 &&
                isValidTimePart(timeParts[0], true) && isValidTimePart(timeParts[1], false);
    }

    private static boolean isValidTimePart(String timePart, boolean isHour) {
        // An unparsable part keeps the -1 sentinel and so fails the negativity check.
        int timePartInt = -1;
        try {
            timePartInt = Integer.parseInt(timePart);
        } catch (NumberFormatException e) {
        }
        if (timePartInt < 0) {
            return false;
        }
        // The upper bound of 25 lets "24:00" through as a valid hour.
        return isHour ? timePartInt < 25 : timePartInt < 60;
    }

    public DaySpanPersistedRealm() {
    }

    public int getDayIdCalendar() {
        return dayIdCalendar;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setDayIdCalendar(int dayIdCalendar) {
        this.dayIdCalendar = dayIdCalendar;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }
}
