/*
 * Computes a DisplayBoundingBox that encloses a list of coordinates. Points are converted to
 * locations, invalid ones are dropped, and the rest are sorted by distance from an optional
 * origin. The box is then the minimum and maximum latitude and longitude of either all points or,
 * for the nearest variant, the points up to a distance-based cutoff. Empty input falls back to
 * bounds read from integer resources.
 */
package com.selvimex.core.android.map;

import android.content.res.Resources;
import android.location.Location;

import app.resources.IntegerResources;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.Coordinates;
import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.generic.MapTileCalculator;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.util.LocationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BoundingBoxBuilder {
    public BoundingBoxBuilder() {
    }

    public DisplayBoundingBox buildAllBounds(List<? extends Coordinates> points, Location location) {
        return buildBounds(points, location, false);
    }

    public DisplayBoundingBox buildNearestBounds(List<? extends Coordinates> points, Location location) {
        return buildBounds(points, location, true);
    }

    private DisplayBoundingBox buildBounds(List<? extends Coordinates> points, Location location, boolean nearest) {
        List<DistancePoint> sorted = sortByDistance(points, location);
        if (sorted.isEmpty()) {
            return defaultBounds();
        }

        // For all bounds the limit is the input size, which may exceed the number of valid points;
        // splitCoordinates stops when the sorted list runs out.
        int toCopy = nearest ? findCutoffIndex(sorted, location) : points.size();
        CoordinateLists coordinateLists = splitCoordinates(sorted, toCopy);

        return boundsFromCoordinates(coordinateLists.latitudes, coordinateLists.longitudes);
    }

    /**
     * Checks the sixth-nearest point (index 5), or the farthest one when there are fewer than six.
     * If that point lies within zoom-10 range of the origin, or the origin is null, every point is
     * kept; otherwise only the five nearest are kept. Example: with eight points whose sixth fits
     * only at zoom 7, the cutoff is 5, so indices 0 to 4 are boxed.
     */
    private int findCutoffIndex(List<DistancePoint> points, Location location) {
        final int limitIndex = 5;
        int i = Math.min(points.size() - 1, limitIndex);
        DistancePoint nth = points.get(i);
        Location other = LocationFactory.fromLatLng(nth.latitude, nth.longitude);

        if (isNearby(other, location)) {
            return points.size();
        }

        return limitIndex;
    }

    public DisplayBoundingBox boundsFromCoordinates(List<Double> lats, List<Double> longs) {
        if (lats.isEmpty() || longs.isEmpty()) {
            return defaultBounds();
        }

        // Both lists are sorted in place, which changes the caller's lists. Sorting them
        // separately is fine because only the extremes are read.
        Collections.sort(longs);
        Collections.sort(lats);

        DisplayBoundingBox box = new DisplayBoundingBox();

        box.setMinLongitude(longs.get(0));
        box.setMaxLongitude(longs.get(longs.size() - 1));
        box.setMinLatitude(lats.get(0));
        box.setMaxLatitude(lats.get(lats.size() - 1));

        return box;
    }

    /**
     * These are integer resources, so the fallback edges are whole degrees.
     */
    public DisplayBoundingBox defaultBounds() {
        DisplayBoundingBox box = new DisplayBoundingBox();

        Resources resources = CoreApplication.getInstance().getResources();
        box.setMinLongitude(resources.getInteger(IntegerResources.minimum_longitude));
        box.setMaxLongitude(resources.getInteger(IntegerResources.maximum_longitude));
        box.setMinLatitude(resources.getInteger(IntegerResources.minimum_latitude));
        box.setMaxLatitude(resources.getInteger(IntegerResources.maximum_latitude));

        return box;
    }

    public List<DistancePoint> sortByDistance(List<? extends Coordinates> locations, Location origin) {
        List<DistancePoint> points = new ArrayList<>();

        // Null or empty input yields an empty list, which buildBounds turns into the default
        // bounds.
        if (locations != null && !locations.isEmpty()) {
            for (Coordinates pair : locations) {
                Location point = LocationFactory.fromLatLng(pair.getLatitude(), pair.getLongitude());
                if (!LocationUtil.isValidLocation(point)) {
                    continue;
                }

                // Without an origin every distance is 0, and the list keeps input order because
                // the sort is skipped.
                double distance = origin == null ? 0 : origin.distanceTo(point);

                points.add(new DistancePoint(point, distance));
            }
        }

        if (origin != null) {
            // Sorts ascending by distance. Collections.sort is stable, so ties keep their input
            // order.
            Collections.sort(points);
        }
        return points;
    }

    private boolean isNearby(Location first, Location second) {
        // A missing reference location counts as nearby, so the nearest variant keeps every point.
        if (second == null) {
            return true;
        }

        MapTileCalculator helper = new MapTileCalculator();
        int zoomLevel = helper.zoomLevel(first, second);
        final int LOCAL_ZOOM_THRESHOLD = 10;
        // The pair counts as nearby when both points fit in a zoom level of 10 or higher.
        boolean isNearby = zoomLevel >= LOCAL_ZOOM_THRESHOLD;

        return isNearby;
    }

    private CoordinateLists splitCoordinates(List<DistancePoint> points, int limit) {
        List<Double> lats = new ArrayList<>();
        List<Double> longs = new ArrayList<>();

        Iterator<DistancePoint> iterator = points.iterator();

        // Stops at the limit or at the end of the list, whichever comes first.
        for (int i = 0; i < limit && iterator.hasNext(); i++) {
            DistancePoint point = iterator.next();
            lats.add(point.latitude);
            longs.add(point.longitude);
        }

        return new CoordinateLists(lats, longs);
    }

    /**
     * Ordered by distance alone.
     */
    public class DistancePoint implements Comparable<DistancePoint> {
        public double latitude;
        public double longitude;
        public double distance;

        public DistancePoint(Location source, double distance) {
            this.latitude = source.getLatitude();
            this.longitude = source.getLongitude();
            this.distance = distance;
        }

        @Override
        public int compareTo(DistancePoint entry) {
            return Double.compare(this.distance, entry.distance);
        }
    }

    private class CoordinateLists {
        public List<Double> latitudes;
        public List<Double> longitudes;

        public CoordinateLists(List<Double> lats, List<Double> longs) {
            this.latitudes = lats;
            this.longitudes = longs;
        }
    }
}
