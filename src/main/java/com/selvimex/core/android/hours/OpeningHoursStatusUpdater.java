/*
 * Builds a schedule from structured opening hours and sorts its current or next interval into open
 * all day, open until, reopens at or closed today. It writes that result to the editor and does
 * nothing for null input.
 */
package com.selvimex.core.android.hours;

import com.selvimex.core.android.detail.model.OpeningHoursEditor;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class OpeningHoursStatusUpdater {

    public void applyStatus(OpeningHoursStructured openingHours, OpeningHoursEditor editor) {
        if(null != openingHours) {
            OpeningHoursSchedule schedule = new OpeningHoursSchedule(openingHours);
            Interval activeInterval = schedule.getCurrentInterval();
            if (activeInterval != null) {
                // Intervals longer than 22 hours (79,200,000 ms) count as open around the clock,
                // and this is checked before whether the interval covers now.
                if((activeInterval.getEndMillis() - activeInterval.getStartMillis()) > 22 * 60 * 60 * 1000) {
                    editor.setOpen24H();
                } else if (activeInterval.contains(DateTime.now())) {
                    editor.setOpenUntil(activeInterval.getEnd().toString());
                } else if(DateTime.now().isBefore(activeInterval.getStart())) {
                    editor.setReopensAt(activeInterval.getStart().toString());
                } else {
                    // Reached when the chosen interval has already ended, which happens when every
                    // interval lies in the past.
                    editor.setAsClosedToday();
                }
            }
        }
    }
}
