/*
 * A read-only view of a position: the interface declares getters only.
 */
package com.selvimex.core.android.generic;

/**
 * Latitude and longitude in degrees.
 */
public interface Coordinates {
    double getLatitude();
    double getLongitude();
}
