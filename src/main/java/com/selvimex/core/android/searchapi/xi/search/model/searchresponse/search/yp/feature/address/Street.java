/*
 * A street name and number as strings; ModelFactory joins them with a space, so "Storgatan" and
 * "5" give "Storgatan 5".
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address;

public class Street {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
