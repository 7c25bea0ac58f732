/*
 * Geometry made of several polygons. The outer array index selects a polygon, and each polygon is
 * passed to a PolygonExternalPointsExtractor owned by the instance.
 */
package com.selvimex.core.android.map.geojson.model;

import com.selvimex.core.android.generic.Coordinates;
import com.selvimex.core.android.map.geojson.model.helper.PolygonExternalPointsExtractor;

import java.util.ArrayList;
import java.util.List;

public class MultiPolygon extends Geometry {

    private PolygonExternalPointsExtractor mExternalPointsExtractor;

    /**
     * Indexed as polygon, then ring, then position, then ordinate.
     */
    private double[][][][] coordinates;

    public MultiPolygon() {
        mExternalPointsExtractor = new PolygonExternalPointsExtractor();
    }

    public double[][][][] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[][][][] coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public List<? extends Coordinates> getExternalPoints() {
        // The results are concatenated in polygon order through a raw list, so polygons giving 4
        // and 6 points yield 10 entries. An empty outer array yields an empty list, and null
        // coordinates throw NullPointerException.
        List points = new ArrayList<>();

        for (double[][][] coordinate : coordinates) {
            points.addAll(mExternalPointsExtractor.getExternalPoints(coordinate));
        }

        return points;
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.MULTIPOLYGON;
    }
}
