/*
 * Gson-mapped search section of a splatter response, holding its yp part.
 */
package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.gson.annotations.Expose;

public class Search {

    @Expose
    private Yp yp;

    public Yp getYp() {
        return yp;
    }

    public void setYp(Yp yp) {
        this.yp = yp;
    }
}
