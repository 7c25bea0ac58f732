/*
 * Groups the day spans of one opening-hours period by their calendar day id. Callers can then
 * fetch every span of a day, or walk the day ids in ascending order.
 */
package com.selvimex.core.android.hours;

import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Acts as an opened period by day index
 */
public class DaySpanIndex {
    /**
     * Null when the period has no spans, and both getters then return null instead of an empty
     * result.
     */
    private TreeMap<Integer, List<DaySpanPersistedRealm>> dayIndex;

    public DaySpanIndex(OpeningHoursPersistedRealm period) {
        List<DaySpanPersistedRealm> daySpans = period.getDaySpans();
        if(!CollectionUtil.isEmpty(daySpans)) {
            dayIndex = new TreeMap<Integer, List<DaySpanPersistedRealm>>();
            for(DaySpanPersistedRealm daySpan : daySpans) {
                // Spans that share a day id go into one list in their input order, and a new list
                // is made the first time an id appears.
                List<DaySpanPersistedRealm> spansForDay = dayIndex.get(daySpan.getDayIdCalendar());
                if(spansForDay == null) {
                    spansForDay = new ArrayList<DaySpanPersistedRealm>();
                }

                spansForDay.add(daySpan);
                dayIndex.put(daySpan.getDayIdCalendar(), spansForDay);
            }
        }
    }

    public List<DaySpanPersistedRealm> getSpansForDay(int dayId) {
        if(dayIndex != null) {
            return dayIndex.get(dayId);
        }
        return null;
    }

    public Iterator<Integer> getDayIds() {
        if(dayIndex != null) {
            // A TreeMap's keys iterate in ascending order, so ids added as 5, 1, 3 come out as 1,
            // 3, 5.
            return dayIndex.keySet().iterator();
        }
        return null;
    }
}
