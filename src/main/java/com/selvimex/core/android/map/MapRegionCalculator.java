/*
 * Computes map bounds that fit a set of entries around a center. calculateBounds takes the median
 * Vincenty distance from the center to the entries. boundsAroundPoint stretches that distance to
 * the screen's aspect ratio, and padBounds widens the result by the padding at the zoom level that
 * fits it. The geodesic, destination-point and screen-size helpers are injected by
 * MapRegionCalculatorMembersInjector and must be set before use.
 */
package com.selvimex.core.android.map;

import android.location.Location;

import com.selvimex.core.android.location2.Dimensions;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.location2.Padding;
import com.selvimex.core.android.generic.Coordinates;
import com.selvimex.core.android.generic.MapTileCalculator;
import com.selvimex.core.android.generic.geo.GeodesicCalculator;
import com.selvimex.core.android.location.GeoCalculator;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.model.BoundingBox;

import java.util.Arrays;
import java.util.List;

public class MapRegionCalculator {
    GeoCalculator locationProvider;

    Dimensions screenSize;

    GeodesicCalculator distanceCalculator;

    MapTileCalculator distanceHelper;

    public MapRegionCalculator() {
        distanceHelper = new MapTileCalculator();
    }

    /**
     * Entries must be non-empty: with none, the array has length 0 and reading index 0 throws.
     */
    private double percentileDistance(GeoPoint location, List<? extends Coordinates> entries, int percentile) {
        double[] distances = new double[entries.size()];
        int i = 0;
        for (Coordinates entry : entries) {
            distances[i] = distanceCalculator.vincentyDistance(location, entry.getLatitude(), entry.getLongitude());
            i++;
        }

        Arrays.sort(distances);

        return percentile(distances, percentile);
    }

    private double percentile(double[] sortedValues, int percentile) {
        // Nearest-rank index into the sorted array. Example: five values at percentile 50 give
        // round(4 × 0.5) = 2, the middle value; four values give round(1.5) = 2, the upper of the
        // two middle values.
        int index = (int) Math.round(((double) (sortedValues.length - 1)) * ((double) percentile) / 100.0);
        return sortedValues[index];
    }

    public MapBounds calculateBounds(MapState mapState, List<? extends Coordinates> entries, Padding padding) {
        GeoPoint center = mapState.getCenter();
        double distance = percentileDistance(center, entries, 50);

        return padBounds(center, distance, padding);
    }

    public MapBounds boundsAroundPoint(GeoPoint center, double meters) {
        // The screen's longer side gets the longer distance. Example: a 1920 × 1080 portrait
        // screen gives an aspect of 1.78, so 1000 m becomes 1778 m north and south and 1000 m east
        // and west; a landscape screen swaps the two.
        double aspect = screenSize.getHeight() / (double) screenSize.getWidth();

        double majorAxisDistance;
        double minorAxisDistance;
        if (aspect >= 1) {
            minorAxisDistance = meters;
            majorAxisDistance = aspect * meters;
        } else {
            majorAxisDistance = meters;
            minorAxisDistance = meters / aspect;
        }

        // Bearings of 0, 180, 270 and 90 degrees give the north, south, west and east edges
        // measured from the center.
        GeoPoint north = locationProvider.destinationPoint(center, majorAxisDistance, 0);
        GeoPoint south = locationProvider.destinationPoint(center, majorAxisDistance, 180);
        GeoPoint west = locationProvider.destinationPoint(center, minorAxisDistance, 270);
        GeoPoint east = locationProvider.destinationPoint(center, minorAxisDistance, 90);

        return new BoundingBox(south.getLatitude(), west.getLongitude(), north.getLatitude(), east.getLongitude());
    }

    public MapBounds padBounds(GeoPoint center, double wideDiameter, Padding padding) {
        MapBounds bounds = boundsAroundPoint(center, wideDiameter);

        Location topLeft = LocationUtils.createLocation(bounds.getNorth(), bounds.getWest());
        Location bottomRight = LocationUtils.createLocation(bounds.getSouth(), bounds.getEast());

        // The padding is converted at the zoom level that fits the unpadded corners. Top and left
        // move by negative offsets, and bottom and right by positive ones.
        int zoom = distanceHelper.zoomLevel(topLeft, bottomRight);

        topLeft = distanceHelper.offsetLocation(topLeft, -1 * padding.getTop(), -1 * padding.getLeft(), zoom);
        bottomRight = distanceHelper.offsetLocation(bottomRight, 1 * padding.getBottom(), 1 * padding.getRight(), zoom);

        return new BoundingBox(topLeft.getLatitude(), topLeft.getLongitude(), bottomRight.getLatitude(), bottomRight.getLongitude());
    }
}
