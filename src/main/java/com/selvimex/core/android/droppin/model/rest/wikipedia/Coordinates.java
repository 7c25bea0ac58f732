/*
 * Holds a latitude and longitude pair as parsed from a response; both are primitives and read 0
 * when never set.
 */
package com.selvimex.core.android.droppin.model.rest.wikipedia;

public class Coordinates {

    private double lat;

    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
