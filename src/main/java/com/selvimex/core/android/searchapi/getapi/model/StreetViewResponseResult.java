/*
 * Read-only result: an image url, a whole-number heading and three doubles n, e and h, all at
 * defaults unless set by reflection.
 */
package com.selvimex.core.android.searchapi.getapi.model;

public class StreetViewResponseResult {

    private String url;
    private int heading;
    private double n;
    private double e;
    private double h;

    public String getUrl() {
        return url;
    }

    public int getHeading() {
        return heading;
    }

    public double getN() {
        return n;
    }

    public double getE() {
        return e;
    }

    public double getH() {
        return h;
    }
}
