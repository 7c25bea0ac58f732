/*
 * An opening interval as from and to strings; nothing here parses or compares them.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day;

public class Open {

    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
