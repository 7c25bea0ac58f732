/*
 * Single polygon geometry whose coordinates are rings of positions. The whole ring array goes to a
 * PolygonExternalPointsExtractor created per instance.
 */
package com.selvimex.core.android.map.geojson.model;

import com.selvimex.core.android.generic.Coordinates;
import com.selvimex.core.android.map.geojson.model.helper.PolygonExternalPointsExtractor;

import java.util.List;

public class Polygon extends Geometry {

    private PolygonExternalPointsExtractor mExternalPointsExtractor;

    /**
     * Indexed as ring, then position, then ordinate; null until setCoordinates is called.
     */
    private double[][][] coordinates;

    public Polygon() {
        mExternalPointsExtractor = new PolygonExternalPointsExtractor();
    }

    public double[][][] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[][][] coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Nothing is cached, so the extractor recomputes the points on every call.
     */
    @Override
    public List<? extends Coordinates> getExternalPoints() {
        return mExternalPointsExtractor.getExternalPoints(coordinates);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POLYGON;
    }
}
