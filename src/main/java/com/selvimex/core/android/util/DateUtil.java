/*
 * Tests whether two dates fall in the same calendar minute in the default time zone.
 */
package com.selvimex.core.android.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    private static final Calendar calendar = GregorianCalendar.getInstance();

    public static boolean isSameMinute(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Seconds and milliseconds are ignored, since fields are compared from year down to
        // minute. So 10:15:00 and 10:15:59 match, but 10:15:59 and 10:16:00 do not.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH) &&
                cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY) &&
                cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE);
    }

    public static boolean isSameMinuteAsNow(Date date) {
        return isSameMinute(date, new Date(System.currentTimeMillis()));
    }

}
