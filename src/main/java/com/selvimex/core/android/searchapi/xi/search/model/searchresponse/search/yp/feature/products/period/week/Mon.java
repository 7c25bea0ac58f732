/*
 * Monday's Day subtype, with ordinal 1, the first of the week.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

public class Mon extends Day {
    @Override
    public int getDayOrdinal() {
        return 1;
    }
}
