/*
 * Names one area and its type, both as strings from the geo response.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature;

public class GeoArea {

    private String areaName;
    private String areaType;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaType() {
        return areaType;
    }
}
