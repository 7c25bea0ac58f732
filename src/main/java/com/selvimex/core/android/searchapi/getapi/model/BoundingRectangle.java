/*
 * Read-only rectangle given by min and max on each axis; values stay 0 unless set by reflection,
 * and nothing checks min against max.
 */
package com.selvimex.core.android.searchapi.getapi.model;

public class BoundingRectangle {

    private double minX;
    private double minY;
    private double maxX;
    private double maxY;

    public double getMinX() {
        return minX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMaxY() {
        return maxY;
    }
}
