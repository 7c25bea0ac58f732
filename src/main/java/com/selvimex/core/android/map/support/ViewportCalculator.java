/*
 * Turns a geographic bounding box into the box to request from the map, so the content lands in
 * the screen area left free by the top offset and the sliding panel. It works in MapTileCalculator
 * pixel coordinates. It picks a zoom whose vertical span fits the free height, then stretches the
 * box, splitting the growth between its two ends by ratios of the offsets. Results are cached per
 * panel state, and onCameraChanged reconciles those caches with the box the map reports. Both
 * public entry points synchronise on one static lock shared by all instances.
 */
package com.selvimex.core.android.map.support;

import com.selvimex.core.android.R;
import android.app.Activity;
import android.content.res.Resources;
import android.location.Location;
import android.util.DisplayMetrics;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.generic.MapTileCalculator;
import com.selvimex.core.android.generic.TilePoint;
import com.selvimex.core.android.map.MapIdProvider;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.panel.SlidingPanelController;
import com.selvimex.core.android.util.ScreenUtils;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;


public class ViewportCalculator {

    private static final Object lock = new Object();
    private final int poiHeight;
    private final int horizontalOffset;
    private MapIdProvider mapController;
    private SlidingPanelController viewport;
    private MapTileCalculator geoCalc;
    private DisplayBoundingBox collapsedBounds;
    private DisplayBoundingBox expandedBounds;
    private DisplayBoundingBox lastBounds;
    private Location lastLocation;

    /**
     * Null until the first computeBounds call; until then onCameraChanged leaves the caches alone.
     */
    private SlidingUpPanelLayout.PanelState panelState;
    /**
     * Set by every computeBounds call and cleared by the next onCameraChanged. While it is set,
     * that camera change keeps the other panel state's cache; otherwise the other cache is
     * dropped.
     */
    private boolean stateChanged = false;

    public ViewportCalculator(MapIdProvider id, SlidingPanelController viewport) {

        this.mapController = id;
        this.viewport = viewport;

        final Resources res = CoreApplication.getAppContext().getResources();
        poiHeight = res.getDimensionPixelSize(R.dimen.bounding_box_poi_height);
        horizontalOffset = res.getDimensionPixelSize(R.dimen.bounding_box_horizontal_offset);
        this.geoCalc = new MapTileCalculator();
    }

    // Steps the zoom level down until the span between both locations fits the given height.
    private int findZoom(Location start, Location end, int viewportHeight) {

        // Example: if the span is 1200 px at the starting zoom and the height is 800, the zoom
        // drops one level at a time until the span is at most 800.
        int z = geoCalc.zoomLevel(start, end);

        boolean identify = true;
        while (identify) {
            int dist = (int) geoCalc.tileYDistance(start, end, z);
            if (!(dist <= viewportHeight)) {
                z--;
            } else {
                identify = false;
            }
        }
        return z;
    }

    private boolean isNearLast(Location start, Location end) {

        if (lastLocation == null) {
            return false;
        }
        // geoCalc.zoomLevel to the last location must be at least 10 for both corners, since the
        // smaller of the two decides. Returns false before any camera change has been recorded.
        int minLod = Math.min(geoCalc.zoomLevel(start, lastLocation), geoCalc.zoomLevel(end, lastLocation));

        boolean fingerDrop = minLod >= 10;
        return fingerDrop;
    }

    private boolean isSameLocation(Location start, Location end) {

        return start.getLatitude() == end.getLatitude() && start.getLongitude() == end.getLongitude();
    }

    /**
     * Only reached when isNearLast is true, so lastLocation is set. At fixed level 17 it takes the
     * larger vertical and horizontal pixel distance from the last location to either corner, and
     * builds a box centred on the last location.
     */
    private LocationPair computeExpandedArea(Location start, Location end) {

        int lod = 17;
        TilePoint startTile = geoCalc.locationToPixels(start, lod);
        TilePoint endTile = geoCalc.locationToPixels(end, lod);
        TilePoint lastTile = geoCalc.locationToPixels(lastLocation, lod);

        int h = (int) Math.max(Math.abs(lastTile.y - startTile.y), Math.abs(lastTile.y - endTile.y));
        int w = (int) Math.max(Math.abs(lastTile.x - startTile.x), Math.abs(lastTile.x - endTile.x));

        // The vertical extent is applied to x and the horizontal extent to y.
        TilePoint topLeft = new TilePoint(lastTile.x - h, lastTile.y - w);
        TilePoint bottomRight = new TilePoint(lastTile.x + h, lastTile.y + w);

        Location locFromTiles1 = geoCalc.pixelsToLocation(topLeft, lod);
        Location locFromTiles2 = geoCalc.pixelsToLocation(bottomRight, lod);

        return new LocationPair(locFromTiles1, locFromTiles2);
    }

    private LocationPair fitBoundsToWidth(LocationPair locations, int viewportWidth) {

        Location start = locations.start;
        Location end = locations.end;

        int zoom = findZoom(start, end, viewportWidth);

        TilePoint startTile = geoCalc.locationToPixels(start, zoom);
        TilePoint endTile = geoCalc.locationToPixels(end, zoom);

        int h1 = (int) (endTile.y - startTile.y);
        // Pads both ends equally so the y span equals the given size. For example, size 1000 and
        // span 600 give offset 200: start y decreases by 200, end y increases by 200, and the span
        // becomes 1000.
        int offset = (viewportWidth - h1) / 2;

        startTile.y = startTile.y - offset;
        endTile.y = endTile.y + offset;

        Location locFromTiles1 = geoCalc.pixelsToLocation(startTile, zoom);
        Location locFromTiles2 = geoCalc.pixelsToLocation(endTile, zoom);

        return new LocationPair(locFromTiles1, locFromTiles2);
    }

    private LocationPair fitBounds(Location start, Location end, int viewportWidth) {

        LocationPair locations = computeExpandedArea(start, end);
        locations = fitBoundsToWidth(locations, viewportWidth);
        return locations;
    }

    private DisplayBoundingBox scaleBounds(Location start, Location end, double scale, double bias, int zoom) {

        TilePoint startTile = geoCalc.locationToPixels(start, zoom);
        TilePoint endTile = geoCalc.locationToPixels(end, zoom);

        // The y span grows by (scale - 1) times itself, with the start side taking (1 - bias) and
        // the end side bias. For example, span 400, scale 1.5 and bias 0.25 give 200, moving start
        // by 150 and end by 50. The x span grows by the same factor, half on each side, and scale
        // 1 leaves the box unchanged.
        double h = (endTile.y - startTile.y) * (scale - 1f);
        double w = (endTile.x - startTile.x) / 2 * (scale - 1f);

        startTile.y = startTile.y - (1 - bias) * h;
        startTile.x = startTile.x - w;

        endTile.y = endTile.y + h * bias;
        endTile.x = endTile.x + w;

        Location locFromTiles1 = geoCalc.pixelsToLocation(startTile, zoom);
        Location locFromTiles2 = geoCalc.pixelsToLocation(endTile, zoom);

        return new DisplayBoundingBox(locFromTiles1, locFromTiles2);
    }

    private int getTopOffset() {

        return viewport.getHalfHeight() + poiHeight;
    }

    private DisplayBoundingBox createBoundsAround(Location location, int diameter, double bias, int zoom) {

        int r = diameter / 2;
        TilePoint centerTile = geoCalc.locationToPixels(location, zoom);
        // With bias 0, as computeBounds passes, the box runs from centre y minus r to centre y, so
        // the point sits on the end edge, centred horizontally.
        TilePoint topLeft = new TilePoint(centerTile.x - r, centerTile.y - (1 - bias) * r);
        TilePoint bottomRight = new TilePoint(centerTile.x + r, centerTile.y + r * bias);

        Location locFromTiles1 = geoCalc.pixelsToLocation(topLeft, zoom);
        Location locFromTiles2 = geoCalc.pixelsToLocation(bottomRight, zoom);

        return new DisplayBoundingBox(locFromTiles1, locFromTiles2);
    }

    public int getBottomOffset() {

        return viewport.count() + poiHeight;
    }

    public int getHorizontalOffset() {

        return horizontalOffset;
    }

    public int getUsableWidth(Activity activity) {

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels - getHorizontalOffset();
    }

    public int getVerticalOffset() {
        return mapController.getCompositeId() + poiHeight;
    }

    public DisplayBoundingBox computeBounds(DisplayBoundingBox box, boolean tall) {

        synchronized (lock) {

            panelState = viewport.getPanelState();

            stateChanged = true;

            // Without a box, the cache for the current panel state is returned as is; otherwise
            // the last box is recomputed.
            if (box == null) {
                if (panelState.isExpanded() && expandedBounds != null) {
                    return expandedBounds;
                } else if (panelState.isCollapsed() && collapsedBounds != null) {
                    return collapsedBounds;
                } else {
                    box = lastBounds;
                }
            }
            int bottomOffset = getBottomOffset();
            int verticalOffset = getVerticalOffset();
            int height = ScreenUtils.getMetrics2().heightPixels;
            // For example, a 1920 px screen with bottom offset 600 and vertical offset 200 leaves
            // 1120 px; a negative result yields null.
            int viewportHeight = height - bottomOffset - verticalOffset;
            if (viewportHeight < 0) {
                return null;
            }
            Location start = LocationFactory.fromLatLng(box.getMinLatitude(), box.getMinLongitude());
            Location end = LocationFactory.fromLatLng(box.getMaxLatitude(), box.getMaxLongitude());

            int zoom = findZoom(start, end, viewportHeight);

            // When the box is close to the last camera location, it is first rebuilt around that
            // location and padded to the full screen height.
            if (isNearLast(start, end)) {

                LocationPair locations = fitBounds(start, end, height);
                start = locations.start;
                end = locations.end;
            }

            if (isSameLocation(start, end)) {

                // For example, a free height of 1120 gives a 4480 px box around the single point,
                // at the zoom found above.
                double diameter = viewportHeight * 4;
                return lastBounds = createBoundsAround(start, (int) diameter, 0.0f, zoom);
            }

            if (tall) {

                // With the numbers above, scale is 1920/1120, about 1.71, and bias is 200/800 =
                // 0.25. The tall result is stored as the collapsed cache.
                double scale = (double) height / viewportHeight;
                double bias = (double) verticalOffset / (verticalOffset + bottomOffset);
                collapsedBounds = scaleBounds(start, end, scale, bias, zoom);
                lastBounds = collapsedBounds;
                return collapsedBounds;
            }

            if (panelState.isExpanded()) {

                // Expanded and collapsed both use the panel's half height plus poiHeight as the
                // reference height. They differ only in adding or subtracting poiHeight in the
                // bias.
                double scale = (double) height / getTopOffset();
                double bias = (double) (verticalOffset + poiHeight) / height;
                expandedBounds = scaleBounds(start, end, scale, bias, zoom);
                lastBounds = expandedBounds;
                return expandedBounds;
            }

            if (panelState.isCollapsed()) {

                double scale = (double) height / getTopOffset();
                double bias = (double) (verticalOffset - poiHeight) / height;
                collapsedBounds = scaleBounds(start, end, scale, bias, zoom);
                lastBounds = collapsedBounds;
                return collapsedBounds;
            }

            // Any other panel state keeps the box's size, only refitted through the pixel round
            // trip, and fills no state cache.
            lastBounds = scaleBounds(start, end, 1f, 0f, zoom);
            return lastBounds;
        }
    }

    public void onCameraChanged(DisplayBoundingBox newBox, Location location) {

        synchronized (lock) {

            if (panelState != null) {
                panelState = viewport.getPanelState();

                if (panelState.isExpanded()) {

                    expandedBounds = newBox;
                    if (stateChanged) {

                        stateChanged = false;
                    } else {

                        collapsedBounds = null;
                    }
                } else if (panelState.isCollapsed()) {

                    collapsedBounds = newBox;
                    if (stateChanged) {

                        stateChanged = false;
                    } else {

                        expandedBounds = null;
                    }
                } else if (panelState.isAnchored()) {
                    if (stateChanged) {

                        stateChanged = false;
                    } else {

                        expandedBounds = null;
                        collapsedBounds = null;
                    }
                }
            }

            // Recorded for every change, whatever the panel state, so computeBounds with a null
            // box and isNearLast both use the latest view.
            lastBounds = newBox;

            lastLocation = location;
        }
    }

    /**
     * Plain holder for the two corner locations passed between the fitting steps.
     */
    private class LocationPair {

        Location start;
        Location end;

        public LocationPair(Location start, Location end) {

            this.start = start;
            this.end = end;
        }
    }
}
