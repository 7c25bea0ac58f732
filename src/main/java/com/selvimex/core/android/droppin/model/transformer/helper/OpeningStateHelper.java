/*
 * Scans a company's weekly opening intervals day by day, starting at midnight of the day before
 * now, and fills a CurrentOpenStateWrapper. An interval from yesterday or today that contains now
 * marks the company as open. Any interval that starts after now is a candidate for the next
 * opening, and the scan ends with the first day that yields one.
 */
package com.selvimex.core.android.droppin.model.transformer.helper;

import com.selvimex.core.android.droppin.model.rest.selvimex.CompaniesEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.OpenEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.OpeningHoursEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.DayEntity;

import java.util.Calendar;
import java.util.List;

/**
 * Works out from a company's weekly opening hours whether it is open at a given time: open now
 * gives the time it closes, closed now the time it opens next (within a week), -1 when unknown.
 */
public class OpeningStateHelper {

    public static class CurrentOpenStateWrapper {
        /**
         * Both fields are epoch milliseconds, on the same scale as now; -1 means the value was not
         * found.
         */
        public long closedAt = -1;
        public long closedUntil = -1;
    }

    public CurrentOpenStateWrapper getCurrentOpenState(CompaniesEntity company, long now) {
        CurrentOpenStateWrapper state = new CurrentOpenStateWrapper();
        OpeningHoursEntity hours = company.getOpeningHours();
        if (hours == null) {
            return state;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        // Starting at yesterday's midnight means an interval that runs past midnight is still
        // seen; for now on a Tuesday at 00:30, the scan begins at Monday 00:00.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -1);
        // i counts days from today, from -1 for yesterday up to 7, the same weekday a week on, so
        // a company open one day a week still gets a next opening.
        for (int i = -1; i <= 7; i++) {
            List<OpenEntity> open = dayOf(hours, day.get(Calendar.DAY_OF_WEEK)) == null ? null : dayOf(hours, day.get(Calendar.DAY_OF_WEEK)).getOpen();
            if (open != null) {
                for (OpenEntity interval : open) {
                    long from = at(day, interval.getFrom()), to = at(day, interval.getTo());
                    if (from < 0 || to < 0) {
                        continue;
                    }
                    // An end at or before the start runs past midnight: Monday 22:00 to 02:00 ends
                    // on Tuesday at 02:00, and 00:00 to 00:00 spans a full day.
                    if (to <= from) {
                        to += 24 * 3600 * 1000L;
                    }
                    if (i <= 0 && now >= from && now < to) {
                        state.closedAt = to;
                        return state;
                    }
                    // Keeps the earliest upcoming start among the day's intervals, whatever their
                    // order in the list.
                    if (from > now && (state.closedUntil == -1 || from < state.closedUntil)) {
                        state.closedUntil = from;
                    }
                }
            }
            // Stops after the first day with an upcoming start, since later days can only open
            // later.
            if (state.closedUntil != -1) {
                return state;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return state;
    }

    private static DayEntity dayOf(OpeningHoursEntity hours, int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.MONDAY: return hours.getMon();
            case Calendar.TUESDAY: return hours.getTue();
            case Calendar.WEDNESDAY: return hours.getWed();
            case Calendar.THURSDAY: return hours.getThu();
            case Calendar.FRIDAY: return hours.getFri();
            case Calendar.SATURDAY: return hours.getSat();
            // Any other value, Calendar.SUNDAY included, maps to Sunday.
            default: return hours.getSun();
        }
    }

    /** The time "HH:mm" on the given day, or -1 when it can't be read. */
    private static long at(Calendar day, String time) {
        try {
            String[] parts = time.trim().split(":");
            // Cloned so the scan's day calendar isn't moved; a null time, or one with no minutes
            // such as "9", throws and gives -1.
            Calendar c = (Calendar) day.clone();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            return c.getTimeInMillis();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
