/*
 * Draws public transport trips on a MyvrMapView and zooms the camera to them, in response to local
 * broadcasts. Each broadcast carries a trip id, plus departure and destination place ids for a
 * walk leg. The receiver loads the trip's places from the database through a lazily created
 * HafasTripQueryHelper, then either draws markers (showRoutePlaces) or fits the camera to the
 * places (zoomToPlaces). The receiver is registered in onResume and unregistered in onPause.
 * setMapView must be called before any broadcast arrives, because every drawing path uses mapView.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.routesearch.TripDatabaseController;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.map.myvr.MapIconCommands;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.map.support.ViewportCalculator;
import com.selvimex.core.android.panel.SlidingPanelController;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PublicRouteMapController extends TripDatabaseController {

    /**
     * Created on first use by getTripQueryHelper from the database helper of the base controller.
     */
    private HafasTripQueryHelper tripQueryHelper;
    private ViewportCalculator boundsController;
    /**
     * Panel whose layout is reset before a walk leg is zoomed to.
     */
    private SlidingPanelController routeOverlay;
    private BoundingBoxBuilder boxCalculator;
    private MyvrMapView mapView;

    private BroadcastReceiver routeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_SHOW_ON_MAP_BROADCAST_ACTION".equals(action)) {
                // A missing trip id extra arrives as 0 and is passed to the query unchanged.
                long tripId = intent.getLongExtra(
                        "com.selvimex.core.android.routesearch.public_route_detail_trip_id",
                        0L);
                showTripOnMap(tripId);
            } else if ("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_ZOOM_TO_WALK_LEG_ON_MAP_BROADCAST_ACTION"
                    .equals(action)) {
                long tripId = intent.getLongExtra(
                        "com.selvimex.core.android.routesearch.public_route_detail_trip_id",
                        0L);

                long departureId = intent.getLongExtra(
                        "com.selvimex.core.android.routesearch.public_route_detail_departure_id",
                        0L);
                long destinationId = intent.getLongExtra(
                        "com.selvimex.core.android.routesearch.public_route_detail_destination_id",
                        0L);

                // The panel layout is reset before the camera moves, so the zoom is not affected
                // by an expanded panel.
                routeOverlay.resetPanelLayout();
                zoomToWalkLeg(tripId, departureId, destinationId);
            } else if ("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_ZOOM_TO_TRIP_ON_MAP_BROADCAST_ACTION"
                    .equals(action)) {
                long tripId = intent.getLongExtra(
                        "com.selvimex.core.android.routesearch.public_route_detail_trip_id",
                        0L);
                zoomToTrip(tripId);
            }

        }
    };

    /**
     * mapView is not set here; setMapView supplies it later.
     */
    public PublicRouteMapController(MapFragment activity) {
        super(activity.getActivity());

        this.boundsController = activity.getBoundingBoxCalculator();
        this.boxCalculator = new BoundingBoxBuilder();
        routeOverlay = activity.getSlidingPanel();
    }

    private void clearRoute() {
        mapView.execute(MapIconCommands.getDefaultClearRoutePointsCommand());
    }

    /**
     * Latitude and longitude are stored as strings; a value Double.parseDouble cannot read throws
     * NumberFormatException out of the receiver.
     */
    private void showPlaceMarker(Place place, boolean departure) {
        Location location = new LookupLocation();
        location.setLatitude(Double.parseDouble(place.getLat()));
        location.setLongitude(Double.parseDouble(place.getLon()));
        String marker = "";
        if (departure) {
            marker = MapIconCommands.getPublicRouteStartCommand(place.getId(), location);
        } else {
            marker = MapIconCommands.getPublicRouteEndCommand(place.getId(), location);
        }
        mapView.execute(marker);
    }

    private void showRouteMarkers(List<Place> places) {
        String markers = MapIconCommands.getDefaultPlacesPointsCommand(places);
        mapView.execute(markers);
    }

    private HafasTripQueryHelper getTripQueryHelper() {
        if (tripQueryHelper == null) {
            tripQueryHelper = new HafasTripQueryHelper(getHelper());
        }

        return tripQueryHelper;
    }

    /**
     * A database failure is only logged, and nothing is drawn.
     */
    private void showTripOnMap(long tripId) {
        try {
            List<Place> places = getTripQueryHelper().getPlacesForTrip(tripId);
            showRoutePlaces(places);
        } catch (SQLException e) {
            CoreLog.info(
                    "COREPUBLIC_ROUTE_MAP_CONTROLLER",
                    "MapFragment received show public route on map broadcast,but failed to get places from db.");
            e.printStackTrace();
        }
    }

    private void zoomToTrip(long tripId) {
        try {
            List<Place> places = getTripQueryHelper().getPlacesForTrip(tripId);
            zoomToPlaces(places);
        } catch (SQLException e) {
            CoreLog.info(
                    "COREPUBLIC_ROUTE_MAP_CONTROLLER",
                    "MapFragment received zoom to public route on map broadcast, but failed to get places from db.");
            e.printStackTrace();
        }
    }

    /**
     * Keeps the trip places whose id equals either id, in trip order. If neither id matches, an
     * empty list is passed to zoomToPlaces.
     */
    private void zoomToWalkLeg(long tripId, long departureId, long destinationId) {
        try {
            List<Place> allPlaces = getTripQueryHelper().getPlacesForTrip(tripId);
            List<Place> walkLegPlaces = new ArrayList<Place>();

            for (Place place : allPlaces) {
                if (departureId == place.getId() || destinationId == place.getId()) {
                    walkLegPlaces.add(place);
                }
            }

            zoomToPlaces(walkLegPlaces);
        } catch (SQLException e) {
            CoreLog.info("COREPUBLIC_ROUTE_MAP_CONTROLLER",
                    "MapFragment received show walk leg on map, but failed to get places from db.");

            e.printStackTrace();
        }
    }

    private void registerRouteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_SHOW_ON_MAP_BROADCAST_ACTION");
        filter.addAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_ZOOM_TO_WALK_LEG_ON_MAP_BROADCAST_ACTION");
        filter.addAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_ZOOM_TO_TRIP_ON_MAP_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(routeReceiver, filter);
    }

    private void unregisterRouteReceiver() {
        if (routeReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(routeReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        registerRouteReceiver();
    }

    /**
     * The receiver is removed before the base class pauses.
     */
    @Override
    public void onPause() {
        unregisterRouteReceiver();

        super.onPause();
    }

    /**
     * places must contain at least one entry, otherwise get(0) throws. The old route is cleared
     * first, then start and end markers and the full route are drawn.
     */
    void showRoutePlaces(List<Place> places) {
        clearRoute();
        showPlaceMarker(places.get(0), true);
        showPlaceMarker(places.get(places.size() - 1), false);
        showRouteMarkers(places);

        // all places between the departure and the destination
        List<Place> intermediatePlaces = places.subList(1, Math.max(1, places.size() - 1));
        if (!intermediatePlaces.isEmpty()) {
            showIntermediateStops(intermediatePlaces);
        }
    }

    void zoomToPlaces(List<Place> places) {
        // The viewport result replaces the built box, as in showNearbyStops.
        DisplayBoundingBox boundingBox = boxCalculator.buildNearestBounds(places, null);
        // When computeBounds returns null, the camera stays where it is.
        boundingBox = boundsController.computeBounds(boundingBox, false);
        if (boundingBox != null) {
            mapView.setBoundingBox(boundingBox);
        }
    }

    public void showIntermediateStops(List<Place> intermediaryStations) {
        String jsonPlaces = MapIconCommands.getPlacesIconsCommand(intermediaryStations);
        mapView.execute(jsonPlaces);
    }

    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
    }
}
