/*
 * A price type and its units, both strings, unlike the prodad Price whose units is a long.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

public class Price {

    private String type;
    private String units;

    public String getType() {
        return type;
    }

    public String getUnits() {
        return units;
    }
}
