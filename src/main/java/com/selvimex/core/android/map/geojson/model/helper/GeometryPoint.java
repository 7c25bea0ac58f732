/*
 * Immutable Coordinates implementation whose two values are fixed at construction and returned
 * unchanged.
 */
package com.selvimex.core.android.map.geojson.model.helper;

import com.selvimex.core.android.generic.Coordinates;

/**
 * One outer point of a GeoJSON geometry.
 */
public class GeometryPoint implements Coordinates {
    private final double latitude;
    private final double longitude;

    /**
     * Argument order is latitude first, then longitude.
     */
    public GeometryPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }
}
