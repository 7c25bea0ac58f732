/*
 * Sunday's Day subtype, with ordinal 7, the last of the week.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

public class Sun extends Day {
    @Override
    public int getDayOrdinal() {
        return 7;
    }
}
