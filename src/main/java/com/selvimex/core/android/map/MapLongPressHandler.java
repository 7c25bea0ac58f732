/*
 * Converts a long press on the map into a geographic waypoint, remembers it, and posts a
 * "PoiGroupLongHold" result event unless the sliding search results fragment is visible.
 * showSearchResults then opens a long-hold POI fragment for the remembered waypoint. A successful
 * handleLongPress therefore has to come first; otherwise the waypoint is null or left over from an
 * earlier press.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Fragment;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.events.ResultEvent;
import com.selvimex.core.android.map.myvr.commands.GeographicCoordinateBuilder;
import com.selvimex.core.android.poi.LongHoldPoiFragment;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;

public class MapLongPressHandler {
    private static final String TAG = "p";
    
    private MapFragment fragment;
    /**
     * Replaced on each successful conversion and kept unchanged when a conversion fails.
     */
    private Waypoint selectedWaypoint;
    
    public MapLongPressHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    public void handleLongPress(float mx, float my) {
        GeographicCoordinateBuilder coordinateBuilder = new GeographicCoordinateBuilder();
        int x = (int) mx;
        // Flips y so it is measured from the bottom of the view: on an 800-pixel-high view a press
        // at y=100 becomes 700, while x is only truncated.
        int y = fragment.getMapView().getHeight() - (int) my;

        coordinateBuilder.requestWaypoint(fragment.getMapView(), x, y, new GeographicCoordinateBuilder.WaypointCallback() {
            
            @Override
            public void onWaypointResult(Waypoint waypoint, Exception e) {
                // A failed conversion is only logged, so no event is posted and the previous
                // waypoint stays selected.
                if (e != null) {
                    CoreLog.info(TAG, "handleLongPress(): could not convert screen coordinates to geographic coordinates. Long press ignored. Exception: " + e.getMessage());
                } else {
                    selectedWaypoint = waypoint;
                    Fragment resultFragment = fragment.getActivity().getFragmentManager().findFragmentByTag("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
                    // Posts when the results fragment is absent or hidden, so an open results list
                    // suppresses the long-hold event while the waypoint is still stored.
                    if (resultFragment == null || !resultFragment.isVisible()) {
                        CoreApplication.getEventBus().post(new ResultEvent(null, "PoiGroupLongHold"));
                    }
                }
            }
        });    }
    
    public void showSearchResults() {
        LongHoldPoiFragment.newInstance((BaseFragmentActivity)fragment.getActivity(), ResourceIds.result_fragment_container,
                ResourceIds.result_data_container, ResourceIds.result_fragment_container, selectedWaypoint);
    }
}
