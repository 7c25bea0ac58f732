/*
 * Popup controller for map clicks on public transit stations and on route start and end icons. It
 * owns a lazily obtained HafasDatabaseHelper, which is reset in onCreate and closed in onDestroy,
 * plus a station query helper built over it in onCreate. loadPoi looks up the clicked station's
 * name and location and stores them. openDetailFragment branches on the click group: a station
 * opens the station detail fragment, and a route start or end icon is highlighted through a map
 * command. The broadcast filter also listens for the station-highlight action.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.map.myvr.MapIconCommands;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.StringUtil;

import app.resources.StringIds;

import java.sql.SQLException;

/**
 * Show a POI when a station is clicked on the map
 *
 */
public class StationPoiFragment extends PoiPopupController {

    private static final String LOG_TAG = "CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER";

    /**
     * Null until getDatabaseHelper first runs; onCreate clears it and onDestroy closes and clears
     * it.
     */
    private HafasDatabaseHelper databaseHelper;
    private HafasLocationListQueryHelper locationListHelper;

    public StationPoiFragment(Context context, int actionbarIconId, int actionbarMenuGroupId) {
        super(context, actionbarIconId, actionbarMenuGroupId);
        context.getResources().getString(StringIds.route_my_position);
    }

    /**
     * Logs a java.sql.SQLException and returns null, which highlightPlace treats as no place
     * found.
     */
    private Place queryPlace(long placeId) {
        try {
            return getDatabaseHelper().getPlaceDao().queryForId(placeId);
        } catch (SQLException e) {
            CoreLog.info(LOG_TAG, "Failed to get place with id: " + placeId);
            return null;
        }
    }

    /**
     * Catches android.database.SQLException, a different type from the one in queryPlace, and
     * returns null in that case.
     */
    private Location getStationLocation(String stationId) {
        LookupLocation location = null;
        try {
            location = locationListHelper.getLocationForStation(stationId);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
        return location;
    }

    private String getStationName(String stationId) {
        String label = null;
        try {
            label = locationListHelper.getNameForStation(stationId);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Builds a Location from the place's string coordinates, picks the start or end route command
     * and runs it on the map view. For example, true gives the start icon command for that place
     * id.
     */
    private void highlightPlace(boolean highlighStartIcon, long placeId) {
        Place place = queryPlace(placeId);
        CoreLog.warn(LOG_TAG, "Place POI needs to be highlighted");
        if (place != null) {
            Location location = new Location("SELVIMEX_API_PROVIDER");
            location.setLatitude(Double.parseDouble(place.getLat()));
            location.setLongitude(Double.parseDouble(place.getLon()));
            String command = null;
            if (highlighStartIcon) {
                command = MapIconCommands.getPublicRouteStartCommand(placeId, location);
            } else {
                command = MapIconCommands.getPublicRouteEndCommand(placeId, location);
            }
            mapView.execute(command);
        }
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.UNKNOWN;
    }

    @Override
    protected void addFilterActions(IntentFilter filter) {
        super.addFilterActions(filter);
        // Keeps the base actions and adds the station-highlight broadcast.
        filter.addAction("com.selvimex.core.android.map.PublicStationsMapController.HighlightStationLocationBroadcastAction");
    }

    @Override
    protected void loadPoi() {
        // For this controller the click data is the station id, which is used for both the
        // location and the name lookup.
        String stationId = clickOptions.getData();
        Location location = getStationLocation(stationId);
        storePoi(stationId, getStationName(stationId), location.getLatitude(), location.getLongitude(), 1);
    }

    @Override
    protected void afterPoiShown() {

    }

    /**
     * Fetches the helper on first use and returns the cached one afterwards.
     */
    public HafasDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = HafasDatabaseHelper.getHelper(mContext);
        }
        return databaseHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the field first forces getDatabaseHelper to fetch a fresh helper for the new
        // query helper to wrap.
        databaseHelper = null;
        locationListHelper = new HafasLocationListQueryHelper(getDatabaseHelper());
    }

    @Override
    public void onDestroy() {
        // Resources are released before super.onDestroy, and the helper is closed only if one was
        // obtained.
        locationListHelper = null;
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void openDetailFragment() {
        String group = clickOptions.getGroup();
        // The group must be non-null, because equals is called on it.
        if (group.equals("PoiGroupStation")) {
            String stationId = clickOptions.getData();
            // A station id equal to this constant opens no fragment.
            if (!("com.selvimex.core.android.poi.NotValidStationId".equals(stationId))) {
                // The context must be a BaseFragmentActivity; containerId fills both container
                // parameters.
                HafasLocationPoiDetailFragment.newInstance((BaseFragmentActivity) this.mContext, containerId, requestCode, containerId, stationId);
            }
        } else if (group.equals("PoiGroupPublicRouteStart") || group.equals("PoiGroupPublicRouteEnd")) {
            String placeId = clickOptions.getData();
            // -666 marks an invalid place id
            if (!(StringUtil.isEmpty(placeId)) && -666L != Long.valueOf(Long.parseLong(placeId))) {
                // true selects the start icon for the start group and false selects the end icon.
                highlightPlace(group.equals("PoiGroupPublicRouteStart"), Long.parseLong(placeId));
            }
        }
    }

    @Override
    protected String getGroup() {
        return "PoiGroupStation";
    }
}
