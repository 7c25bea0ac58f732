/*
 * Both methods convert between the camera's latitude-longitude box and screen pixels by straight
 * linear scaling, with no map projection. computeViewport shrinks the camera box by screen offsets
 * to get the area to search. drawDebugBox goes the other way: it turns a stored geo box into a
 * pixel rectangle and adds a tinted view for it. The outline is found again by its tag, so each
 * draw replaces the previous one rather than stacking.
 */
package com.selvimex.core.android.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.events.LocationHolder;
import com.selvimex.core.android.location.LocationUtils.GeoBox;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.map.model.BoundingBox;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.support.ViewportCalculator;

/**
 * The map area that a search covers, and the developer setting's outline of it on screen.
 */
public class BoundingBoxHelper {
    /**
     * Lets the next call find and remove the outline. Any other view in the parent's tree carrying
     * this tag could be found and removed instead.
     */
    private static final String DEBUG_BOX_TAG = "search_bbox_debug";

    /**
     * The camera's bounds less the strips that the top bar and the result panel cover.
     */
    public static MapBounds computeViewport(MyvrMapView mapView, ViewportCalculator calculator) {
        CameraPositionChangeOptions camera = mapView.getCameraPositionChangeOptions();
        // Full screen height from the display metrics, not the map view's height, so each offset
        // counts as a fraction of the whole screen.
        double height = ScreenUtils.getMetrics2().heightPixels;
        double span = camera.getAabbMaxLatitude() - camera.getAabbMinLatitude();
        // Example: latitudes 10.0 to 11.0 on a 2000 px screen with a 400 px bottom offset raise
        // the south edge by 1.0 × 400 / 2000 = 0.2, to 10.2.
        double south = camera.getAabbMinLatitude() + span * calculator.getBottomOffset() / height;
        // The vertical offset trims the north edge the same way. Longitudes are untouched, so only
        // the top and bottom strips are removed.
        double north = camera.getAabbMaxLatitude() - span * calculator.getVerticalOffset() / height;
        // Arguments go south, west, north, east, and the BoundingBox is returned through the
        // MapBounds type it is assignable to.
        return new BoundingBox(south, camera.getAabbMinLongitude(), north, camera.getAabbMaxLongitude());
    }

    /**
     * Outlines the searched box over the map; a holder without a box removes the outline.
     */
    public static void drawDebugBox(ViewGroup parent, MapFragment mapFragment, LocationHolder holder) {
        // The old outline is removed first, so any early return below leaves the map with no
        // outline.
        View old = parent.findViewWithTag(DEBUG_BOX_TAG);
        if (old != null) {
            parent.removeView(old);
        }
        GeoBox box = holder.location;
        // A null box is the removal case. A fragment without a view has no map to measure, so
        // nothing is drawn.
        if (box == null || mapFragment.getView() == null) {
            return;
        }
        CameraPositionChangeOptions camera = mapFragment.getMapView().getCameraPositionChangeOptions();
        double lonSpan = camera.getAabbMaxLongitude() - camera.getAabbMinLongitude();
        double latSpan = camera.getAabbMaxLatitude() - camera.getAabbMinLatitude();
        // Guards the divisions below, where a zero span would give infinite pixel values and a
        // negative one flipped values.
        if (lonSpan <= 0 || latSpan <= 0) {
            return;
        }
        int width = parent.getWidth();
        int height = parent.getHeight();
        // Min and max of the two corners let the box come in either order. Example: a 1000 px wide
        // parent showing longitudes 10 to 12 puts 10.5 at 1000 × 0.5 / 2 = 250 px; the int cast
        // truncates toward zero.
        int left = (int) (width * (Math.min(box.lon1, box.lon2) - camera.getAabbMinLongitude()) / lonSpan);
        int right = (int) (width * (Math.max(box.lon1, box.lon2) - camera.getAabbMinLongitude()) / lonSpan);
        // Screen y grows downward, so top is measured from the camera's maximum latitude down to
        // the box's north edge, and bottom down to its south edge.
        int top = (int) (height * (camera.getAabbMaxLatitude() - Math.max(box.lat1, box.lat2)) / latSpan);
        int bottom = (int) (height * (camera.getAabbMaxLatitude() - Math.min(box.lat1, box.lat2)) / latSpan);
        View outline = new View(parent.getContext());
        outline.setTag(DEBUG_BOX_TAG);
        outline.setBackgroundColor(Color.argb(60, 255, 0, 0));
        // At least 1 px in each direction keeps a degenerate box visible and the size positive.
        // The margins set the position only in a parent whose layout honours MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(Math.max(1, right - left), Math.max(1, bottom - top));
        params.leftMargin = left;
        params.topMargin = top;
        parent.addView(outline, params);
    }
}
