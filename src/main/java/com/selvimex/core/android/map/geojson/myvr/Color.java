/*
 * Immutable RGBA value; the constructor stores the four channels as given, without checking the 0
 * to 1 range.
 */
package com.selvimex.core.android.map.geojson.myvr;

/**
 * A colour of a map object, each channel from 0 to 1.
 */
public class Color {
    private final double r;
    private final double g;
    private final double b;
    private final double a;

    public Color(double r, double g, double b, double a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public double getR() { return r; }
    public double getG() { return g; }
    public double getB() { return b; }
    public double getA() { return a; }
}
