/*
 * Saturday's Day subtype; ordinal 6, between Friday and Sunday.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

public class Sat extends Day {
    @Override
    public int getDayOrdinal() {
        return 6;
    }
}
