/*
 * Plain holder for a point's coordinate list as parsed; the list is stored and returned as given,
 * with no length check.
 */
package com.selvimex.core.android.droppin.model.rest.revgeocode;

import java.util.List;

/**
 * A GeoJSON point of a reverse geocode feature; coordinates are longitude, latitude.
 */
public class MapPoint {
    private List<Double> coordinates;

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }
}
