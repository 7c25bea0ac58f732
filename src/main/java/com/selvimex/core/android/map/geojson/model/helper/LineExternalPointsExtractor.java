/*
 * Turns an array of coordinate pairs into GeometryPoint objects, one per pair, in input order.
 */
package com.selvimex.core.android.map.geojson.model.helper;

import java.util.ArrayList;
import java.util.List;

public class LineExternalPointsExtractor {

    public List<GeometryPoint> getExternalPoints(double[][] pointArray) {
        List<GeometryPoint> res = new ArrayList<GeometryPoint>();

        for (double[] point : pointArray) {
            // The second element of each pair is passed to GeometryPoint first, then the first
            // element.
            res.add(new GeometryPoint(point[1], point[0]));
        }

        return res;
    }

}
