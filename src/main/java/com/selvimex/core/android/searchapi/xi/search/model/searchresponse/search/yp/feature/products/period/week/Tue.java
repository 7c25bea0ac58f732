/*
 * Tuesday's Day subtype; ordinal 2, right after Monday's 1.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

public class Tue extends Day {
    @Override
    public int getDayOrdinal() {
        return 2;
    }
}
