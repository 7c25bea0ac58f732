/*
 * Converts only the first ring of a polygon coordinate array into GeometryPoints, swapping each
 * pair's element order.
 */
package com.selvimex.core.android.map.geojson.model.helper;

import java.util.ArrayList;
import java.util.List;

public class PolygonExternalPointsExtractor {

    public List<GeometryPoint> getExternalPoints(double[][][] pointArray) {
        List<GeometryPoint> res = new ArrayList<GeometryPoint>();

        // Later rings are never read, and an empty outer array throws on pointArray[0].
        for (int i = 0; i < pointArray[0].length; i++) {
            res.add(new GeometryPoint(pointArray[0][i][1], pointArray[0][i][0]));
        }

        return res;
    }

}
