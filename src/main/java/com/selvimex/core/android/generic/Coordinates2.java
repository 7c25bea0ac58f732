package com.selvimex.core.android.generic;

/**
 * Latitude and longitude in degrees.
 */
public interface Coordinates2 {
    double getLatitude();
    double getLongitude();
}
