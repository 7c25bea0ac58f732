/*
 * Groups the result sets of one search into Geo, Wp and Yp parts, each exposed by a plain getter
 * and setter pair.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Geo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Wp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Yp;

/**
 * Search results serialized from the response's "search" field.
 */
public class Search {

    /**
     * Each part stays null until set, so a caller must check it before use when a response lacks
     * that group.
     */
    private Geo geo;
    private Wp wp;
    private Yp yp;

    public Geo getGeo() {
        return geo;
    }

    public Wp getWp() {
        return wp;
    }

    public Yp getYp() {
        return yp;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public void setWp(Wp wp) {
        this.wp = wp;
    }

    public void setYp(Yp yp) {
        this.yp = yp;
    }

}
