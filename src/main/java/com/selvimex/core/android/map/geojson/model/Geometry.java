/*
 * Abstract base for the map geometries that Jackson reads polymorphically. Each subclass keeps its
 * own coordinate array, reports its kind through getGeometryType() and builds its outer points on
 * request, mostly through a helper extractor.
 */
package com.selvimex.core.android.map.geojson.model;

import com.selvimex.core.android.generic.Coordinates;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * The type name is read from a property on the enclosing object next to the geometry, not from
 * inside it. A missing or unlisted name, including "Point", falls back to Point through
 * defaultImpl.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.EXTERNAL_PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME, defaultImpl = Point.class)
@JsonSubTypes({
   @JsonSubTypes.Type(value = Polygon.class, name = "Polygon"),
   @JsonSubTypes.Type(value = MultiPolygon.class, name = "MultiPolygon"),
   @JsonSubTypes.Type(value = LineString.class, name = "LineString"),
   @JsonSubTypes.Type(value = MultiLineString.class, name = "MultiLineString")

})
public abstract class Geometry {

    private String type;

    public Geometry() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public abstract List<? extends Coordinates> getExternalPoints();

    public abstract GeometryType getGeometryType();
}
