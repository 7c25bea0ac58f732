/*
 * Wrapper whose one field, search, stays null unless set by reflection.
 */
package com.selvimex.core.android.searchapi.getapi.model;

public class GeocodingHolder {

    private Search search;

    public Search getSearch() {
        return search;
    }
}
