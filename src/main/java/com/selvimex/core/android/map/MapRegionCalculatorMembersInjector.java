/*
 * Static setters that write the geodesic distance calculator, the destination-point calculator and
 * the screen size into MapRegionCalculator's package-private fields. percentileDistance,
 * boundsAroundPoint and padBounds use these fields, so all three setters must run before the
 * calculator is used.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.location2.Dimensions;
import com.selvimex.core.android.generic.geo.GeodesicCalculator;
import com.selvimex.core.android.location.GeoCalculator;

import dagger.MembersInjector;

public abstract class MapRegionCalculatorMembersInjector implements MembersInjector<MapRegionCalculator> {
    public static void injectDistanceCalculator(MapRegionCalculator instance, GeodesicCalculator distanceCalculator) {
        instance.distanceCalculator = distanceCalculator;
    }

    public static void injectLocationProvider(MapRegionCalculator instance, GeoCalculator locationProvider) {
        instance.locationProvider = locationProvider;
    }

    public static void injectScreenSize(MapRegionCalculator instance, Dimensions screenSize) {
        instance.screenSize = screenSize;
    }
}
