/*
 * Maps the geometry type names to their enum constants and model classes. fromName turns a raw
 * name string into a constant by exact match.
 */
package com.selvimex.core.android.map.geojson.model;

import java.lang.reflect.Type;

public enum GeometryType {

    POLYGON(Constants.POLYGON, Polygon.class),
    MULTIPOLYGON(Constants.MULTIPOLYGON, MultiPolygon.class),
    LINE(Constants.LINE, LineString.class),
    MULTILINE(Constants.MULTILINE, MultiLineString.class),
    POINT(Constants.POINT, Point.class);

    /**
     * A nested class holds the names because switch labels need compile-time constants, and enum
     * constant arguments cannot refer to the enum's own static fields declared after them.
     */
    private static class Constants {
        public static final String POLYGON = "Polygon";
        public static final String MULTIPOLYGON = "MultiPolygon";
        public static final String LINE = "LineString";
        public static final String MULTILINE = "MultiLineString";
        public static final String POINT = "Point";
    }

    public final String name;
    /**
     * Class object of the matching Geometry subclass, returned by getClassType().
     */
    public Type type;

    GeometryType(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public Type getClassType() {
        return type;
    }

    /**
     * The match is exact and case-sensitive, so "polygon" throws IllegalArgumentException, as does
     * any unknown name. A null name throws NullPointerException, because Java's switch on a null
     * String does so.
     */
    public static GeometryType fromName(String typeName) {
        switch (typeName) {
            case Constants.POLYGON:
                return POLYGON;
            case Constants.MULTIPOLYGON:
                return MULTIPOLYGON;
            case Constants.LINE:
                return LINE;
            case Constants.MULTILINE:
                return MULTILINE;
            case Constants.POINT:
                return POINT;
            default:
                throw new IllegalArgumentException("Bad geometry type");
        }
    }
}
