/*
 * Stores one opening interval of one weekday as an ORMLite row in table ip_product_dayspan, linked
 * to its OpeningHoursPersisted parent through a foreign column. newFromDay turns a parsed Day into
 * rows. A closed day becomes one row flagged closed with no times. An open day becomes one row per
 * Open interval whose start and end pass isValidFromToSpan. Validation splits each "HH:MM" string
 * and range-checks its two parts through isValidTime and isValidTimePart.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.OpeningHoursPersisted;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day.Open;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Treats situation when day of week has more than one set of hours. E.g. 8-12, 13-16
 */
@DatabaseTable(tableName = "ip_product_dayspan")
public class DaySpanPersisted {

    public final static String START_TIME = "start_time";
    public final static String END_TIME = "end_time";
    public final static String IS_CLOSED = "is_closed";
    public final static String DAY_ID_CALENDAR = "day_id_calendar";
    /**
     * The foreign key to the opening-hours parent is stored in a column named company_detail_fk.
     */
    public final static String OPENING_HOURS = "company_detail_fk";

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = START_TIME)
    private String startTime;

    @DatabaseField(columnName = END_TIME)
    private String endTime;

    @DatabaseField(columnName = IS_CLOSED)
    private boolean isClosed;

    @DatabaseField(columnName = DAY_ID_CALENDAR)
    private int dayIdCalendar;

    /**
     * Saving a row creates the referenced opening hours if it has no id yet, and loading a row
     * refreshes that parent's fields.
     */
    @DatabaseField(columnName = OPENING_HOURS, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private OpeningHoursPersisted openingHours;

    /**
     * Both times must be valid, so a span with only a start or only an end fails.
     */
    public static boolean isValidFromToSpan(DaySpanPersisted times) {
        return isValidTime(times.startTime) && isValidTime(times.endTime);
    }

    private static boolean isValidTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return false;
        }

        // Exactly two colon-separated parts are needed: "8:30" passes, "08:30:00" gives three
        // parts, and "12:" gives one part because split drops trailing empty strings, so both of
        // those fail.
        String[] timeParts = time.split(":");
        return timeParts != null && timeParts.length == 2 &&
                isValidTimePart(timeParts[0], true) && isValidTimePart(timeParts[1], false);
    }

    private static boolean isValidTimePart(String timePart, boolean isHour) {
        // -1 doubles as the failure marker: a part that does not parse, such as "" from ":30" or
        // "ab", stays -1 and is rejected below, as is an explicitly negative value.
        int timePartInt = -1;
        try {
            timePartInt = Integer.parseInt(timePart);
        } catch (NumberFormatException e) {
        }
        if (timePartInt < 0) {
            return false;
        }
        // Hours 0 to 24 pass, so "24:00" is accepted while "25:00" is not; minutes must be 0 to
        // 59, so "12:60" fails.
        return isHour ? timePartInt < 25 : timePartInt < 60;
    }

    /**
     * Builds one row per valid open interval of the day, each linked to the given opening hours.
     * A closed day gives one closed row. This returns null when the day is null or, not closed,
     * has no open intervals. Intervals with invalid times are dropped, so the result can be an
     * empty array.
     */
    public static DaySpanPersisted[] newFromDay(OpeningHoursPersisted openingHours, Day dayData) {
        if (dayData == null) {
            return null;
        }

        DaySpanPersisted data = new DaySpanPersisted();
        data.setDayIdCalendar(dayData.getDayOrdinal());
        // The closed row skips time validation and keeps both times null, since the day has no
        // intervals.
        if (dayData.isClosed()) {
            data.isClosed = true;
            data.setOpeningHours(openingHours);
            return new DaySpanPersisted[]{data};
        }

        Open[] openTimes = dayData.getOpen();
        if (ArrayUtils.isNotEmpty(openTimes)) {
            List<DaySpanPersisted> resultList = new ArrayList<>();
            for (int i = 0; i < openTimes.length; i++) {
                // A fresh object per interval keeps each row distinct; reusing data would make
                // every list entry the same instance.
                data = new DaySpanPersisted();
                data.setDayIdCalendar(dayData.getDayOrdinal());
                data.startTime = openTimes[i].getFrom();
                data.endTime = openTimes[i].getTo();
                if (isValidFromToSpan(data)) {
                    data.setOpeningHours(openingHours);
                    resultList.add(data);
                }
            }

            // Passing a zero-length array lets toArray allocate one of the right size; for
            // example, intervals "08:00"-"12:00" and "13:xx"-"16:00" give a one-element array,
            // because "xx" does not parse.
            return resultList.toArray(new DaySpanPersisted[0]);
        }

        return null;
    }

    public DaySpanPersisted() {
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

    public OpeningHoursPersisted getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(OpeningHoursPersisted openingHours) {
        this.openingHours = openingHours;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
