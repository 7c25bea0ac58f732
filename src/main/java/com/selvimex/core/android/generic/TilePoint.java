/*
 * Mutable double x/y pair used for Mercator meters, pixels and latitude/longitude; Jackson can
 * build it through the no-arg constructor.
 */
package com.selvimex.core.android.generic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TilePoint {

    public TilePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x;
    public double y;

    public TilePoint() {
    }

}
