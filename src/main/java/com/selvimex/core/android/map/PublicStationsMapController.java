/*
 * Shows public transport stations on the map: a group of nearby stops looked up by a numeric id,
 * and a single station POI looked up by a string id. Local broadcasts switch each of them on and
 * off. Both ids are kept in fields, saved to and read back from the instance state, and replayed
 * through a map pending action on each resume, so the markers return after recreation. -666 means
 * no nearby station, and a null or empty stationId means no POI. Both show paths post a Router
 * event and hide the company splatter group before drawing; the nearby path also fits the camera
 * to the stops.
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

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.routesearch.TripDatabaseController;
import com.selvimex.core.android.events.Router;
import com.selvimex.core.android.map.myvr.MapIconCommands;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.map.support.ViewportCalculator;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PublicStationsMapController extends TripDatabaseController {

    private HafasLocationListQueryHelper locationQueryHelper;
    private ViewportCalculator boundsController;
    private BoundingBoxBuilder boxCalculator;
    private MyvrMapView mapView;
    /**
     * -666 means no nearby station is shown; showNearbyStation ignores it and onSaveInstanceState
     * skips it.
     */
    private long nearbyStationId = -666;
    /**
     * Null or empty means no station POI is shown.
     */
    private String stationId;

    private BroadcastReceiver stationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_SHOW_ON_MAP_BROADCAST_ACTION"
                    .equals(action)) {

                // A missing extra yields -666, so showNearbyStation does nothing.
                nearbyStationId = intent.getLongExtra(
                        "com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id", -666);
                showNearbyStation(nearbyStationId);
            } else if ("com.selvimex.core.android.map.PublicStationsMapController.ShowStationPOIOnMapBroadcastAction"
                    .equals(action)) {
                stationId = intent
                        .getStringExtra("com.selvimex.core.android.map.PublicStationsMapController.StationIdKey");
                showStationPoi(stationId);
            } else if ("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_REMOVE_FROM_MAP_BROADCAST_ACTION"
                    .equals(action)) {
                // Both remove actions reset only their own id, but hide the same PoiGroupStation
                // group.
                nearbyStationId = -666;
                removeNearbyStationMarkers();
            } else if ("com.selvimex.core.android.map.PublicStationsMapController.RemoveStationPOIOnMapBroadcastAction"
                    .equals(action)) {
                stationId = null;
                removeNearbyStationMarkers();
            }

        }
    };

    public PublicStationsMapController(MapFragment activity) {
        super(activity.getActivity());

        this.boundsController = activity.getBoundingBoxCalculator();
        this.boxCalculator = new BoundingBoxBuilder();
    }

    private void showNearbyStation(long stationId) {
        if (stationId != -666) {
            List<StopLocation> locations = getStopLocations(stationId);
            showNearbyStops(locations);
        }
    }

    /**
     * A null or empty id is skipped, and a database failure is only logged.
     */
    private void showStationPoi(String stationId) {

        try {
            if (!StringUtil.isEmpty(stationId)) {
                Location location = getStationLocation(stationId);

                showStationPoiMarker(location, stationId);
            }
        } catch (SQLException e) {
            CoreLog.info("CORE_PUBLIC_STATION_MAP_CONTROLLER",
                    "Could not get location for station with id " + stationId);
        }

    }

    private Location getStationLocation(String stationId) throws SQLException {
        return getLocationQueryHelper().getLocationForStation(stationId);
    }

    private HafasLocationListQueryHelper getLocationQueryHelper() {
        if (locationQueryHelper == null) {
            locationQueryHelper = new HafasLocationListQueryHelper(getHelper());
        }

        return locationQueryHelper;
    }

    /**
     * A database failure returns an empty list, so showNearbyStops still runs, with no stations.
     */
    private List<StopLocation> getStopLocations(long locationId) {
        try {
            return getLocationQueryHelper().getStopLocationsById(locationId);
        } catch (SQLException e) {
            return new ArrayList<StopLocation>();
        }
    }

    private void registerStationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_SHOW_ON_MAP_BROADCAST_ACTION");
        filter.addAction("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_REMOVE_FROM_MAP_BROADCAST_ACTION");

        filter.addAction("com.selvimex.core.android.map.PublicStationsMapController.ShowStationPOIOnMapBroadcastAction");
        filter.addAction("com.selvimex.core.android.map.PublicStationsMapController.RemoveStationPOIOnMapBroadcastAction");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(stationReceiver,
                filter);

    }

    private void unregisterStationReceiver() {
        if (stationReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                    stationReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keys absent from the bundle read back as -666 and null, matching the values
        // onSaveInstanceState leaves unwritten.
        if (savedInstanceState != null) {
            nearbyStationId = savedInstanceState.getLong(
                    "com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id", -666);
            this.stationId = savedInstanceState
                    .getString("com.selvimex.core.android.map.PublicStationsMapController.StationIdKey");
        } else {
            nearbyStationId = -666;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        registerStationReceiver();

        // The stored ids are replayed once the map can take commands; each show method ignores its
        // "none" value.
        mapView.addPendingAction(new MyvrMapView.PendingAction() {

            @Override
            public void perform() {
                showNearbyStation(nearbyStationId);
                showStationPoi(stationId);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterStationReceiver();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only set ids are written; a missing key is read back as the matching default in
        // onCreate.
        if (nearbyStationId != -666) {
            outState.putLong("com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id",
                    nearbyStationId);
        }

        if (!StringUtil.isEmpty(stationId)) {
            outState.putString("com.selvimex.core.android.map.PublicStationsMapController.StationIdKey", stationId);
        }
    }

    public void showStationPoiMarker(Location location, String stationId) {

        CoreApplication.getEventBus().post(
                new Router());

        // disables the companies splatters on the map.
        mapView.hidePoiGroup("PoiGroupCompanySplatter");

        String stationPoiMarkerCommand = MapIconCommands.getStationCommand(location, stationId);

        mapView.execute(stationPoiMarkerCommand);
    }

    public void showNearbyStops(List<StopLocation> dbStationResults) {
        CoreApplication.getEventBus().post(
                new Router());

        // disables the companies splatters on the map.
        mapView.hidePoiGroup("PoiGroupCompanySplatter");

        String nearbyStationsCommand = MapIconCommands.getStationsCommand(dbStationResults);

        mapView.execute(nearbyStationsCommand);

        // The box built from the results is passed to onCameraChanged and then computeBounds with
        // true; when computeBounds returns null, the camera stays where it is.
        DisplayBoundingBox boundingBox = boxCalculator.buildNearestBounds(dbStationResults,
                null);
        boundsController.onCameraChanged(boundingBox, null);
        boundingBox = boundsController.computeBounds(boundingBox, true);
        if (boundingBox != null) {
            mapView.setBoundingBox(boundingBox);
        }

    }

    public void removeNearbyStationMarkers() {
        // Hides the whole station POI group, whether it was filled by showNearbyStops or
        // showStationPoiMarker.
        mapView.hidePoiGroup("PoiGroupStation");
    }

    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
    }

}
