/*
 * Realm model for one opening-hours period, exposing its from and to values through the
 * OpeningPeriod interface. It also holds a title, a main flag, a date-period text and a list of
 * day intervals. The daySpans list is filled by
 * DaySpanPersistedRealm.initOpeningHoursDaySpansFromDay, which appends one entry per valid
 * interval. Equality depends on from, to and title only.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.detail.model.OpeningPeriod;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class OpeningHoursPersistedRealm extends RealmObject implements OpeningPeriod{

    public final static String TITLE = "title";
    /**
     * Matches the daySpans field name for Realm queries.
     */
    public final static String DAY_SPANS = "daySpans";

    private String title;

    private String from;

    private String to;

    private boolean isMain;

    private String datePeriod;

    private RealmList<DaySpanPersistedRealm> daySpans;

    /**
     * isMain, datePeriod and daySpans are left out, so two periods with the same from, to and
     * title but different intervals compare equal; the other object is read through its getters,
     * which on a managed Realm object return the stored values.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(obj == this){
            return true;
        }
        // EqualsBuilder compares each appended pair with equals and treats two nulls as equal, so
        // a period with null from and to matches another with null from and to and the same title.
        EqualsBuilder eb = new EqualsBuilder();
        if(obj instanceof OpeningHoursPersistedRealm){
            OpeningHoursPersistedRealm compare = (OpeningHoursPersistedRealm) obj;
            eb.append(from, compare.getFrom());
            eb.append(to, compare.getTo());
            eb.append(title, compare.getTitle());
            return eb.build();
        }
        return false;
    }

    public String getDatePeriod() {
        return datePeriod;
    }

    public RealmList<DaySpanPersistedRealm> getDaySpans() {
        return daySpans;
    }

    @Override
    public String getFrom() {
        return from;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getTo() {
        return to;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setDatePeriod(String datePeriod) {
        this.datePeriod = datePeriod;
    }

    public void setDaySpans(RealmList<DaySpanPersistedRealm> daySpans) {
        this.daySpans = daySpans;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMain(boolean isMain) {
        this.isMain = isMain;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo(String to) {
        this.to = to;
    }


}
