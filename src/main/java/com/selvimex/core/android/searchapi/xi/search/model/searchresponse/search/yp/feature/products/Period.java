/*
 * Exposes one opening-hours period through OpeningPeriod; from and to stay unparsed strings, and
 * main is false when absent.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

import com.selvimex.core.android.detail.model.OpeningPeriod;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.Week;

/**
 * One opening-hours period: a title, an optional date span and the hours of each weekday.
 */
public class Period implements OpeningPeriod {

    private String title;
    private String from;
    private String to;
    private boolean main;
    /**
     * Per-day hours come from Week, whose days may each be null, so callers check each one in
     * turn.
     */
    private Week week;

    public String getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isMain() {
        return main;
    }

    public Week getWeek() {
        return week;
    }
}
