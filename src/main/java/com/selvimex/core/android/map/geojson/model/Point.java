/*
 * Point geometry, also the fallback Jackson uses for unrecognised type names; it holds no
 * coordinates.
 */
package com.selvimex.core.android.map.geojson.model;

import com.selvimex.core.android.generic.Coordinates;

import java.util.List;

public class Point extends Geometry {

    public Point() {
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POINT;
    }

    @Override
    public List<? extends Coordinates> getExternalPoints() {
        // Returns null, not an empty list, so callers must check the result before iterating.
        return null;
    }
}
