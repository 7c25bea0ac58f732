/*
 * Turns opening-hours data into concrete Joda intervals around a reference time and reports which
 * one is running or next. Each constructor captures the reference time and picks the main period.
 * It then turns each open day span into an interval and sorts the list by start. Persisted realm
 * spans and structured weekly days take separate conversion paths, with different rules for
 * placing a weekday on the calendar. getCurrentInterval then reads the sorted list.
 */
package com.selvimex.core.android.hours;

import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersisted;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Period;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.Week;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.detail.model.OpeningPeriod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OpeningHoursSchedule {
    /**
     * Sorted by start. It stays null when the constructor got null or empty input, and then
     * getCurrentInterval returns null.
     */
    private List<Interval> intervals;
    private DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("YYYY-MM-dd");
    private DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
    /**
     * Set per construction, and most date logic compares against it. toIntervalForToday, however,
     * anchors its times on DateTime.now().
     */
    private DateTime referenceTime;

    @SuppressWarnings("SimpleDateFormat")
    public OpeningHoursSchedule(List<OpeningHoursPersistedRealm> periods) {
        if (null != periods && !periods.isEmpty()) {
            referenceTime = DateTime.now();
            initFromRealms(periods);
        }
    }

    public OpeningHoursSchedule(OpeningHoursStructured openingHours) {
        if(null != openingHours) {
            referenceTime = DateTime.now();
            loadStructured(openingHours);
        }
    }

    private void addDaySpans(List<DaySpanPersisted> spans, Day day) {
        DaySpanPersisted[] newSpans = DaySpanPersisted.newFromDay(null, day);
        // A null or empty result from newFromDay adds nothing.
        if (ArrayUtils.isNotEmpty(newSpans)) {
            spans.addAll(Arrays.asList(newSpans));
        }
    }

    private void initFromRealms(List<OpeningHoursPersistedRealm> periods) {
        OpeningHoursPersistedRealm period = findMainRealm(periods);
        loadDaySpansFromRealm(period);
    }

    private void loadDaySpansFromRealm(OpeningHoursPersistedRealm period) {
        buildRealmIntervals(period.getDaySpans());
    }

    private void loadStructured(OpeningHoursStructured openingHours) {
        List<DaySpanPersisted> daySpans = new ArrayList<DaySpanPersisted>();
        if (ArrayUtils.isNotEmpty(openingHours.getPeriods())) {
            Period period = findMainPeriod(openingHours);
            Week pWeek = period.getWeek();
            if (null != pWeek) {
                // Days are added Monday through Sunday, but the order has no effect because
                // buildIntervals sorts afterwards.
                addDaySpans(daySpans, pWeek.getMon());
                addDaySpans(daySpans, pWeek.getTue());
                addDaySpans(daySpans, pWeek.getWed());
                addDaySpans(daySpans, pWeek.getThu());
                addDaySpans(daySpans, pWeek.getFri());
                addDaySpans(daySpans, pWeek.getSat());
                addDaySpans(daySpans, pWeek.getSun());
            }

            // With no spans, intervals stays null rather than becoming an empty list.
            if (!daySpans.isEmpty()) {
                buildIntervals(daySpans);
            }
        }
    }



    private void buildIntervals(List<DaySpanPersisted> daySpans) {
        intervals = new ArrayList<Interval>();
        for (DaySpanPersisted span : daySpans) {
            if (isValidSpan(span)) {
                intervals.add(toIntervalForToday(span));
            }
        }
        Collections.sort(intervals, new IntervalStartComparator());
    }

    private void buildRealmIntervals(List<DaySpanPersistedRealm> daySpans) {
        intervals = new ArrayList<Interval>();
        for (DaySpanPersistedRealm span : daySpans) {
            if (isValidRealmSpan(span)) {
                intervals.add(toInterval(span));
            }
        }
        Collections.sort(intervals, new IntervalStartComparator());
    }

    /**
     * Gives the next date, today included, whose day of week equals the id on Joda's Monday=1 to
     * Sunday=7 scale. On Wednesday (3), id 1 gives a difference of 2 and adds 7 - 2 = 5 days,
     * reaching Monday; id 5 gives -2 and adds 2 days.
     */
    private DateTime dateForDayId(Integer dayIdCalendar) {

        DateTime infomedToday = referenceTime;
        int currentDayId = infomedToday.getDayOfWeek();
        int difference = currentDayId - dayIdCalendar;
        return infomedToday.plus(Days.days(difference <= 0 ? -difference : 7 - difference));
    }

    /**
     * Applies the same selection rule as findMainRealm to structured periods.
     */
    private Period findMainPeriod(OpeningHoursStructured openingHours) {
        Period mainPeriod = null;

        for (Period aPeriod : openingHours.getPeriods()) {
            if(aPeriod.isMain() && mainPeriod == null) {
                mainPeriod = aPeriod;
            } else {
                Interval periodInterval = parsePeriodInterval(aPeriod);
                if (null != periodInterval && periodInterval.contains(referenceTime)) {
                    mainPeriod = aPeriod;
                    break;
                }
            }
        }
        return mainPeriod;
    }

    /**
     * Keeps the first period flagged main. A period whose from-to range contains the reference
     * time replaces it and ends the loop. A second main-flagged period only gets the range check,
     * and the result is null when nothing qualifies.
     */
    public OpeningHoursPersistedRealm findMainRealm(List<OpeningHoursPersistedRealm> periods) {
        OpeningHoursPersistedRealm mainPeriod = null;

        for (OpeningHoursPersistedRealm aPeriod : periods) {
            if(aPeriod.isMain() && mainPeriod == null) {
                mainPeriod = aPeriod;
            } else {
                Interval periodInterval = parsePeriodInterval(aPeriod);
                if (null != periodInterval && periodInterval.contains(referenceTime)) {
                    mainPeriod = aPeriod;
                    break;
                }
            }
        }
        return mainPeriod;
    }

    private Interval toInterval(DaySpanPersistedRealm span) {
        if (span.isClosed()) {
            return null;
        }
        DateTime start = parseTime(span.getStartTime());
        DateTime end = parseTime(span.getEndTime());

        // Checked first, so a span from yesterday that is still running wins over the dated
        // placement below.
        Interval virtualInterval = realmSpanCoveringNow(span, start, end);
        if (null != virtualInterval) {
            return virtualInterval;
        }

        DateTime spanDate = dateForDayId(span.getDayIdCalendar());
        MutableDateTime mutableStart = withDateOf(spanDate, start).toMutableDateTime();
        MutableDateTime mutableEnd = withDateOf(spanDate, end).toMutableDateTime();

        // An end of exactly 00:00, or one before the start, means the span runs past midnight, so
        // the end moves to the next day. For example, Friday 22:00–02:00 ends Saturday at 02:00.
        boolean isEndBefore = mutableEnd.getHourOfDay() == 0 && mutableEnd.getMinuteOfHour() == 0;
        isEndBefore = isEndBefore || mutableEnd.isBefore(mutableStart);
        setDateOf(spanDate, mutableEnd);
        if (isEndBefore) {
            mutableEnd.add(Days.days(1));
        }

        return new Interval(mutableStart, mutableEnd);
    }

    private Interval parsePeriodInterval(OpeningPeriod aPeriod) {
        String from = aPeriod.getFrom();
        String to = aPeriod.getTo();
        if (StringUtils.isAnyEmpty(from, to)) {
            return null;
        }
        // The to date is inclusive: the range runs from the start of from to the start of the day
        // after to. So equal from and to cover one whole day.
        DateTime start = dateFormatter.parseDateTime(from).withTimeAtStartOfDay();
        DateTime end = dateFormatter.parseDateTime(to).withTimeAtStartOfDay().plusDays(1);

        return new Interval(start, end);
    }

    // A span of yesterday that ends after midnight and still covers the reference time
    private Interval realmSpanCoveringNow(DaySpanPersistedRealm span, DateTime start, DateTime end) {
        DateTime rangeStart = referenceTime.minus(Days.days(1));
        DateTime rangeEnd = referenceTime;
        Interval referenceRange = new Interval(withDateOf(rangeStart, start), withDateOf(rangeEnd, end));

        // (dow + 5) % 7 + 1 is yesterday's id on the Monday=1 scale: Monday 1 gives 7, and
        // Wednesday 3 gives 2. Only such a span that crosses midnight and still covers the
        // reference time is returned.
        if (span.getDayIdCalendar() != (referenceTime.getDayOfWeek() + 5) % 7 + 1 || !referenceRange.contains(referenceTime) || !end.isBefore(start)) {
            return null;
        }

        return referenceRange;
    }

    private Interval toIntervalForToday(DaySpanPersisted span) {
        if (span.isClosed()) {
            return null;
        }
        // Times are put on the current date, then shifted by the day offset; a span that has
        // already ended is moved one week ahead.
        DateTime start = DateTime.now().withMillisOfDay(parseTime(span.getStartTime()).getMillisOfDay());
        DateTime end = DateTime.now().withMillisOfDay(parseTime(span.getEndTime()).getMillisOfDay());

        // The offset can be negative, which places the span earlier this week. The seven-day shift
        // below moves it forward if it has already ended.
        if(referenceTime.getDayOfWeek() != span.getDayIdCalendar()) {
            start = start.plusDays(span.getDayIdCalendar() - referenceTime.getDayOfWeek());
            end = end.plusDays(span.getDayIdCalendar() - referenceTime.getDayOfWeek());
        }

        // Equal start and end times mean a full day. 00:00–24:00 parses to 00:00–00:00 and becomes
        // a 24-hour interval.
        if (end.isBefore(start) || end.getMillisOfDay() == start.getMillisOfDay()) {
            end = end.plusDays(1);
        }

        if (end.isBefore(referenceTime)) {
            start = start.plusDays(7);
            end = end.plusDays(7);
        }

        return new Interval(start, end);
    }

    private DateTime parseTime(String time) {
        // Only a leading 24 is replaced, so 24:00 parses as 00:00. The callers' midnight handling
        // then pushes it to the next day.
        if (time.startsWith("24")) {
            time = time.replaceFirst("24", "00");
        }
        return timeFormatter.parseDateTime(time);
    }

    public Interval getCurrentInterval() {
        if (!CollectionUtil.isEmpty(intervals)) {
            Interval targetInterval = null;
            for (Interval interval : intervals) {
                // Since the list is sorted by start, this finds the earliest interval that is
                // running or still ahead. If all of them lie in the past, the earliest one overall
                // is returned instead.
                if(interval.getStart().isAfter(referenceTime) || interval.contains(referenceTime)) {
                    targetInterval = interval;
                    break;
                }
            }
            if(targetInterval == null) {
                return intervals.get(0);
            }
            return targetInterval;
        }
        return null;
    }

    private boolean isValidSpan(DaySpanPersisted span) {
        return !span.isClosed() && DaySpanPersisted.isValidFromToSpan(span);
    }

    private boolean isValidRealmSpan(DaySpanPersistedRealm span) {
        return !span.isClosed() && DaySpanPersistedRealm.isValidFromToSpan(span);
    }

    /**
     * Returns target with its date part taken from input
     */
    private DateTime withDateOf(DateTime input, DateTime target) {
        return target.withDate(input.getYear(), input.getMonthOfYear(), input.getDayOfMonth());
    }

    /**
     * Sets the date part of the mutable target to the date of input
     */
    private MutableDateTime setDateOf(DateTime input, MutableDateTime target) {
        target.setDate(input.getYear(), input.getMonthOfYear(), input.getDayOfMonth());
        return target;
    }
}
