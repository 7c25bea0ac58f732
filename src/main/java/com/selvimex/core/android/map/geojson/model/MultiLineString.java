/*
 * Geometry made of several lines. The outer array index selects a line, and the outer points of
 * all lines are joined in line order.
 */
package com.selvimex.core.android.map.geojson.model;

import com.selvimex.core.android.generic.Coordinates;
import com.selvimex.core.android.map.geojson.model.helper.LineExternalPointsExtractor;

import java.util.ArrayList;
import java.util.List;

public class MultiLineString extends Geometry {

    private LineExternalPointsExtractor mExternalPointsExtractor;
    /**
     * Indexed as line, then position, then ordinate.
     */
    private double[][][] coordinates;

    public MultiLineString() {
        mExternalPointsExtractor = new LineExternalPointsExtractor();
    }

    public double[][][] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[][][] coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.MULTILINE;
    }

    @Override
    public List<? extends Coordinates> getExternalPoints() {
        // The list is raw so that the wildcard-typed results of each call can be appended. Two
        // lines yielding 3 and 2 points give 5 entries, in that order. An empty outer array
        // returns an empty list, and null coordinates throw NullPointerException in the loop.
        List points = new ArrayList<>();

        for (double[][] lineCoord : coordinates) {
            points.addAll(mExternalPointsExtractor.getExternalPoints(lineCoord));
        }

        return points;
    }
}
