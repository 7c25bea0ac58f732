/*
 * Thursday's Day subtype; its ordinal 4 follows Wednesday's 3.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

public class Thu extends Day {
    @Override
    public int getDayOrdinal() {
        return 4;
    }
}
