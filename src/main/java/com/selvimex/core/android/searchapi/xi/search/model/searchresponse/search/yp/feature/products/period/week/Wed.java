/*
 * Wednesday's Day subtype; ordinal 3 puts it mid-week.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

public class Wed extends Day {
    @Override
    public int getDayOrdinal() {
        return 3;
    }
}
