/*
 * Gson model with four exposed fields; level is a boxed Integer, so a missing level reads as null,
 * not 0.
 */
package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * One company of a splatter page; coordinates are [longitude, latitude].
 */
public class Feature {

    @Expose
    private String id;
    @Expose
    private String companyName;
    @Expose
    private Integer level;
    /**
     * Size isn't checked; index 0 is longitude, so reading it as latitude swaps the point.
     */
    @Expose
    private List<Double> coordinates;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Integer getLevel() {
        return level;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
