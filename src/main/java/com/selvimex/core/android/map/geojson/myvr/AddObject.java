/*
 * Holds the fields of one geometry that MyVRGeometryBuilder fills in for either a line or a
 * polygon. The JsonProperty annotations give the multi-word fields hyphenated JSON names such as
 * inner-color and fixed-scale. Every field is plain get/set state with no checks. A polygon object
 * additionally carries holes and has closed set to true.
 */
package com.selvimex.core.android.map.geojson.myvr;

import com.selvimex.core.android.map.myvr.model.ExecuteHolder;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AddObject {

    /**
     * Inner rings of a polygon, each one an array in reverse input order; stays null for line
     * objects and for polygons with a single ring.
     */
    private ExecuteHolder.Execute.Query.Points.Point[][] holes;

    private int id;

    /**
     * Set only for line objects, to one of two fixed colors depending on whether the line is a
     * polygon outline; polygon objects leave it null.
     */
    @JsonProperty("inner-color")
    private Color innerColor;

    /**
     * Width read from an app dimension resource in MyVRGeometryBuilder, in pixels.
     */
    @JsonProperty("inner-size")
    private int innerSize;

    @JsonProperty("outer-color")
    private Color outerColor;

    @JsonProperty("outer-size")
    private int outerSize;

    /**
     * Outer boundary or line vertices, each with the constant height GeometryToMyVRJsonMapper.Z.
     */
    private ExecuteHolder.Execute.Query.Points.Point[] points;

    /**
     * MyVRGeometryBuilder sets this to "lines" or "poly".
     */
    private String type;

    /**
     * False by default in the builder and switched to true only for polygon objects.
     */
    private boolean closed;

    /**
     * The builder sets this to true for every object, and fixedScale to false.
     */
    private boolean dynamic;

    @JsonProperty("fixed-scale")
    private boolean fixedScale;

    public ExecuteHolder.Execute.Query.Points.Point[][] getHoles() {
        return holes;
    }

    public int getId() {
        return id;
    }

    public Color getInnerColor() {
        return innerColor;
    }

    public int getInnerSize() {
        return innerSize;
    }

    public Color getOuterColor() {
        return outerColor;
    }

    public int getOuterSize() {
        return outerSize;
    }

    public ExecuteHolder.Execute.Query.Points.Point[] getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public boolean isFixedScale() {
        return fixedScale;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public void setFixedScale(boolean fixedScale) {
        this.fixedScale = fixedScale;
    }

    public void setHoles(ExecuteHolder.Execute.Query.Points.Point[][] holes) {
        this.holes = holes;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setInnerColor(final Color innerColor) {
        this.innerColor = innerColor;
    }

    public void setInnerSize(final int innerSize) {
        this.innerSize = innerSize;
    }

    public void setOuterColor(final Color outerColor) {
        this.outerColor = outerColor;
    }

    public void setOuterSize(final int outerSize) {
        this.outerSize = outerSize;
    }

    public void setPoints(final ExecuteHolder.Execute.Query.Points.Point[] points) {
        this.points = points;
    }

    public void setType(final String type) {
        this.type = type;
    }

}
