/*
 * Measures the distance from the user to a place with GeodesicCalculator.vincentyDistance and
 * wraps it in a DistanceUI with its unit. The GeoPoint overload only unpacks the point into the
 * latitude and longitude overload.
 */
package com.selvimex.core.android.droppin.model.transformer.helper;

import com.selvimex.core.android.droppin.model.ui.DistanceUI;
import com.selvimex.core.android.generic.geo.GeodesicCalculator;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.location2.GeoPoint;

/**
 * Distance from the user to a place, in meters below one kilometer and in kilometers above; null
 * when either point is unknown.
 */
public class UserDistanceHelper {
    GeodesicCalculator mDistanceCalculator = new GeodesicCalculator();

    public DistanceUI getDistanceFromLocation(GeoPoint userLocation, GeoPoint location) {
        return location == null ? null : getDistanceFromLocation(userLocation, location.getLatitude(), location.getLongitude());
    }

    public DistanceUI getDistanceFromLocation(GeoPoint userLocation, double latitude, double longitude) {
        // Coordinates that fail LocationUtils.isNonZero count as missing and give null, as does a
        // missing user location.
        if (userLocation == null || !LocationUtils.isNonZero(latitude) || !LocationUtils.isNonZero(longitude)) {
            return null;
        }
        double meters = mDistanceCalculator.vincentyDistance(userLocation, latitude, longitude);
        // A NaN distance is treated like an unknown point.
        if (Double.isNaN(meters)) {
            return null;
        }
        // The switch is at 1000: 850 m stays 850 meters, and 1500 m becomes 1.5 kilometers.
        return meters < 1000 ? new DistanceUI(meters, DistanceUI.METER_UNIT) : new DistanceUI(meters / 1000, DistanceUI.KILOMETER_UNIT);
    }
}
