/*
 * Pairs an array of Period entries with a free-text description of opening hours; the array is
 * stored and returned as given, without copying.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

public class OpeningHoursStructured {
    private Period[] periods;
    private String text;

    public Period[] getPeriods() {
        return periods;
    }

    public String getText() {
        return text;
    }

    public void setPeriods(Period[] periods) {
        this.periods = periods;
    }

    public void setText(String text) {
        this.text = text;
    }
}
