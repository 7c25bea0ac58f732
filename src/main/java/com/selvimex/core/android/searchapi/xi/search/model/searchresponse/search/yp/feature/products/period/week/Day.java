/*
 * Base for the weekday classes Mon to Sun: it stores a day's type string and its open intervals,
 * and each subclass only supplies its fixed ordinal.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day.Open;

public abstract class Day {
    private static String TIME_SPAN_TYPE = "TIME_SPAN";
    private static String CLOSED_TYPE = "CLOSED";

    private Open[] open;
    private String type;

    public Open[] getOpen() {
        return open;
    }

    public String getType() {
        return type;
    }

    public boolean isClosed() {
        // A day counts as closed only when its type is exactly "CLOSED" and it has no open array;
        // a null type gives false.
        return CLOSED_TYPE.equals(type) && open == null;
    }

    // Day of the week, 1 for Monday through 7 for Sunday.
    public abstract int getDayOrdinal();

    public void setOpen(Open[] open) {
        this.open = open;
    }

    public void setType(String type) {
        this.type = type;
    }
}
