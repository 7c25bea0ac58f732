/*
 * Friday's Day subtype; its ordinal 5 places it after Thursday.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

public class Fri extends Day {
    @Override
    public int getDayOrdinal() {
        return 5;
    }
}
