/*
 * Relays event-bus events to the MapFragment it is built with, reading and writing that fragment's
 * package-level fields: mapResultController, mapView, boundingBoxCalculator, gestureHandler,
 * isNetworkOnline and routeDrawn. Panel events feed two paths. The onEventAsync handlers refit the
 * camera to bounds from the viewport calculator, while the main-thread handlers for hidden and
 * slide events show the controls and move the buttons. The other handlers pass POI, search,
 * splatter and connectivity changes on to the fragment's controllers and map view.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.events.CheckedHolder;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.events.RequestHolder;
import com.selvimex.core.android.events.SearchResultsHolder;
import com.selvimex.core.android.events.SplatterListHolder;
import com.selvimex.core.android.events.Tracker;
import com.selvimex.core.android.events.Yield;
import com.selvimex.core.android.generic.animation.AnimationType;
import com.selvimex.core.android.infopage.InfoPageItem;
import com.selvimex.core.android.infopage.TextHolder;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.slidingpanel.event.PanelDragEvent;
import com.selvimex.core.android.slidingpanel.event.PanelEvent;
import com.selvimex.core.android.slidingpanel.event.PanelHiddenEvent;
import com.selvimex.core.android.slidingpanel.event.PanelPositionEvent;
import com.selvimex.core.android.slidingpanel.event.PanelSlideEvent;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

/* package */ class MapEventSubscriber extends BaseMapFragment<MapActivity>.EventHandler {
    /* package */ final MapFragment mapFragment;

    /* package */ MapEventSubscriber(MapFragment mapFragment) {
        // The qualified super call binds this inner EventHandler to the given fragment as its
        // enclosing BaseMapFragment instance.
        mapFragment.super();
        this.mapFragment = mapFragment;
    }

    /**
     * Controls are always made visible first. A COLLAPSED panel puts the buttons above the drawer,
     * and any other state restores the standard position.
     */
    private void onPanelStateEvent(PanelEvent event) {
        mapFragment.setControlsVisible(true);
        if (event.panel != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mapFragment.moveButtonsToStandard();
        } else {
            mapFragment.moveButtonsAboveDrawer();
        }
    }

    private void onPanelStateChanged(SlidingUpPanelLayout.PanelState state) {
        updateMapForPanelState(state, false);
    }

    private void updateMapForPanelState(SlidingUpPanelLayout.PanelState state, boolean animate) {
        // Only ANCHORED and COLLAPSED refit the camera; other states leave it where it is.
        // computeBounds is called with no box, and a null result skips both the stored boxes and
        // the camera move.
        if (state == SlidingUpPanelLayout.PanelState.ANCHORED || state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            DisplayBoundingBox flatBoundingBox = mapFragment.boundingBoxCalculator.computeBounds(null, false);
            if (flatBoundingBox != null) {
                mapFragment.setAllBoundingBoxes(flatBoundingBox);
                mapFragment.mapView.moveToBoundingBox(flatBoundingBox, AnimationType.LINEAR);
            }
        }
    }

    public void onEventAsync(PanelHiddenEvent event) {
        onPanelStateChanged(event.panel);
    }

    public void onEventMainThread(TextHolder event) {
        mapFragment.mapResultController.clearSelection(event.content);
    }

    public void onEventAsync(PanelSlideEvent event) {
        onPanelStateChanged(event.panel);
    }

    public void onEventAsync(PanelDragEvent event) {
        onPanelStateChanged(event.panel);
    }

    public void onEventAsync(PanelPositionEvent event) {
        int position = event.position;
        // Only positions 0 and 2 trigger a refit; any other position is ignored here.
        if (position == 0 || position == 2) {
            onPanelStateChanged(event.panel);
        }
    }

    public void onEventMainThread(Yield event) {
        mapFragment.setControlsVisible(true);
        mapFragment.moveButtonsToStandard();
        mapFragment.mapResultController.clearMapOverlays();
    }

    public void onEventAsync(SearchResultsHolder event) {
        mapFragment.mapView.showSearchResults(event.getResults());
    }

    public void onEventAsync(SplatterListHolder event) {
        mapFragment.mapView.showSplatters(event.getSplatters());
    }

    public void onEventMainThread(InfoPageItem event) {
        mapFragment.mapResultController.showPoi(event.data);
        // A positive scale wins and moves the camera to that scale. With a scale of 0 or below,
        // the camera is centered only when flag is set, and otherwise it stays put.
        if (event.data.getScale() > 0) {
            mapFragment.mapView.moveCameraToLocation(event.data.getLocation(), event.data.getScale(), false);
        } else if (event.flag) {
            mapFragment.mapResultController.centerOnLocation(event.data.getLocation());
        }
    }

    public void onEventMainThread(RequestHolder event) {
        mapFragment.mapResultController.showSelectedPoi(event.request);
        // The selected POI is always shown, but the camera moves only for sticky requests.
        if (event.sticky) {
            mapFragment.mapView.moveCameraToLocationDefault(event.request.getLocation(), false);
        }
    }

    public void onEventMainThread(Tracker event) {
        mapFragment.mapResultController.clearMapOverlays();
    }

    public void onEventMainThread(CheckedHolder checkedHolder) {
        mapFragment.isNetworkOnline = checkedHolder.isChecked();
        // Going offline clears a drawn route once and resets routeDrawn, which routeSearchTask
        // sets after drawing a route. Coming back online only records the new state.
        if (!mapFragment.isNetworkOnline) {
            if (mapFragment.routeDrawn) {
                mapFragment.mapResultController.clearRouteMarkers();
                mapFragment.routeDrawn = false;
            }
        }
    }

    public void onEventMainThread(PoiGroupHolder event) {
        if (event.isPoiGroupLongHold()) {
            // The long-press handler is created lazily and shared with MapFragment.onMapPanned, so
            // whichever path runs first creates it.
            if (mapFragment.gestureHandler == null) {
                mapFragment.gestureHandler = new MapLongPressHandler(mapFragment);
            }
            mapFragment.gestureHandler.showSearchResults();
        }
    }

    public void onEventMainThread(PanelHiddenEvent event) {
        onPanelStateEvent(event);
    }

    public void onEventMainThread(PanelSlideEvent event) {
        onPanelStateEvent(event);
    }
}
