/*
 * Holds one index value, kept as a string rather than a number.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

public class Displ {

    private String index;

    public String getIndex() {
        return index;
    }
}
