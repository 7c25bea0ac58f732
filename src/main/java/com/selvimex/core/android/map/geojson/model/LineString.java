/*
 * Line geometry whose coordinates are one inner array per position. Each instance creates its own
 * LineExternalPointsExtractor and hands it the whole array on request.
 */
package com.selvimex.core.android.map.geojson.model;

import com.selvimex.core.android.generic.Coordinates;
import com.selvimex.core.android.map.geojson.model.helper.LineExternalPointsExtractor;

import java.util.List;

public class LineString extends Geometry {

    private LineExternalPointsExtractor mExternalPointsExtractor;

    /**
     * Filled through setCoordinates; stays null until then.
     */
    private double[][] coordinates;

    public LineString() {
        mExternalPointsExtractor = new LineExternalPointsExtractor();
    }

    public double[][] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[][] coordinates) {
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
        return GeometryType.LINE;
    }
}
