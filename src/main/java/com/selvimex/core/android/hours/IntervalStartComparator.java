/*
 * Orders Joda intervals by start instant, earliest first, so opening intervals can be sorted.
 */
package com.selvimex.core.android.hours;

import java.util.Comparator;

import org.joda.time.Interval;

public class IntervalStartComparator implements Comparator<Interval> {

    public IntervalStartComparator(){
        super();
    }
    /**
     * A null argument or equal starts both give 0, so such pairs are treated as equal.
     */
    @Override
    public int compare(Interval i1, Interval i2) {
        if(i1 != null && i2 != null) {
            if(i1.getStart().isBefore(i2.getStart())) {
                return -1;
            }
            if(i1.getStart().isAfter(i2.getStart())) {
                return 1;
            }
        }
        return 0;
    }
}
