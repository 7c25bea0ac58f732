/*
 * Gson model of one area of a reverse geocode result; the JSON keys name and type are bound to
 * areaName and areaType.
 */
package com.selvimex.core.android.droppin.model.rest.revgeocode;

import com.google.gson.annotations.SerializedName;

/**
 * One named area (street, district, municipality...) of a reverse geocode feature.
 */
public class GeoAreas {
    /**
     * Parsing depends on this key, not on the field name, so the field can be renamed as long as
     * the annotation stays.
     */
    @SerializedName("name")
    private String areaName;
    @SerializedName("type")
    private String areaType;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }
}
