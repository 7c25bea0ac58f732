/*
 * Holds one statistics code string; WpFeature carries one of these.
 */
package com.selvimex.core.android.searchapi.xi.search.model;

public class Statistics {

    private String code;

    public String getCode() {
        return code;
    }
}
