/*
 * Holds a latitude and longitude pair and turns it into an Android Location on demand.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature;

import android.location.Location;

/**
 * A point of a geo hit (its map point or route point).
 */
public class Point {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Location getLocation() {
        // Builds a new Location on every call, and unlike CoreSearchResultEntity it does not
        // reject the point (0, 0).
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
