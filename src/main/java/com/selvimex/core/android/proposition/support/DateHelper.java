/*
 * Joda-Time helpers that pin a DateTime to the start or end of a day, optionally after replacing
 * its date using a zero-based month. A separate helper formats a day-and-month range. End of day
 * here is 23:59:59.000, not the day's last millisecond.
 */
package com.selvimex.core.android.proposition.support;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;

public class DateHelper {
    private DateTime setDate(DateTime dateTime, int year, int month, int dayOfMonth) {
        // Joda DateTime goes from 1-12, while the method gets 0-11
        return dateTime.withDate(year, month+1, dayOfMonth);
    }

    public DateTime today(){
        return DateTime.now().withTimeAtStartOfDay();
    }

    /**
     * Adds one calendar month, then moves to end of day; for example, the 15th of January at 10:00
     * becomes the 15th of February at 23:59:59.
     */
    public DateTime endOfNextMonth(DateTime dateTime){
        return endOfDay(dateTime.plusMonths(1));
    }

    /**
     * Month names come from SimpleDateFormat in the default locale; in English, days 3 and 9 with
     * March and April give "3 March - 9 April".
     */
    public String formatMonthRange(DateTime dateTran, int dayFrom, DateTime dateTo, int dayTo){
        SimpleDateFormat print = new SimpleDateFormat("MMMM");
        String mFrom = print.format(dateTran.toDate());
        String mTo = print.format(dateTo.toDate());
        return String.format(Locale.getDefault(),"%d %s - %d %s",dayFrom,mFrom,dayTo,mTo);
    }

    /**
     * The month is zero-based, so month 0 and day 5 give the 5th of January at 00:00.
     */
    public DateTime startOfDate(DateTime dateTime, int year, int month, int dayOfMonth) {
        return setDate(dateTime, year, month, dayOfMonth).withTimeAtStartOfDay();
    }

    public DateTime endOfDate(DateTime dateTime, int year, int month, int dayOfMonth) {
        return endOfDay(setDate(dateTime, year, month, dayOfMonth));
    }

    public DateTime endOfDay(DateTime dateTime){
        return dateTime.withTime(23,59,59,0);
    }
}
