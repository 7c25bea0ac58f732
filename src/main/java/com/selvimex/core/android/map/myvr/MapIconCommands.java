/*
 * Builds JSON command strings for the map renderer: icons at coordinates, icon groups that define
 * bitmaps and layout, removals, selection state, the GPS accuracy marker and layer points. Most
 * methods fill a Map or model object, pass it through wrapQuery and serialize it with toJson. The
 * GPS marker commands instead nest their query in an executeOnLayer node for layer 5, and the
 * route and place point structures come from RouteQueryBuilder. Static methods keep no state. The
 * instance methods depend on the screen density given to the constructor, which picks the asset
 * folder for bitmaps and the minimum hit-test size for splatter groups. Icon commands name their
 * group with the same strings the group commands register, such as PoiGroupStation or gps.
 */
package com.selvimex.core.android.map.myvr;

import com.selvimex.core.android.util.log.CoreLog;

import static com.selvimex.core.android.map.myvr.MyvrUtils.toJson;
import static com.selvimex.core.android.map.myvr.MyvrUtils.wrapQuery;

import android.location.Location;
import android.location.LocationManager;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.myvr.model.Icon;
import com.selvimex.core.android.map.myvr.model.IconGroup;
import com.selvimex.core.android.map.myvr.model.MyvrMapPoiGroupObjectParameters;
import com.selvimex.core.android.map.myvr.model.SplatterIconGroup;
import com.selvimex.core.android.poi.SearchTarget;
import com.selvimex.core.android.search.ui.StringHashes;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.DensityUtil.Density;
import com.selvimex.core.android.util.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapIconCommands {

    /**
     * Layer that both GPS marker commands address through executeOnLayer, so the reset and the
     * update act on the same GPSMARKER object.
     */
    private static final Integer LAYER_ID = 5;

    /**
     * Z-index of the icon built by buildSelectedLocationCommand.
     */
    public static final Double DEFAULT_WEIGHT = 100d;
    /**
     * Chooses the density-specific asset folder and the hit-test sizes; the switches over it throw
     * NullPointerException if it is null.
     */
    private Density screenDensity;

    public MapIconCommands(Density screenDensity) {
        this.screenDensity = screenDensity;
    }

    /**
     * Registers the streetViewEye group with one bitmap state, centered on both axes; no bitmap
     * path is set, unlike the density-aware group builders.
     */
    public static String getStreetViewEyeCommand() {

        final boolean IS_BITMAP_GROUP = false;

        final IconGroup iconGroup = createIconGroup("streetViewEye", IS_BITMAP_GROUP);

        iconGroup.setXAlign(IconGroup.Xalign.hcenter);
        iconGroup.setYAlign(IconGroup.Yalign.vcenter);

        return getAddIconGroupsCommand(iconGroup);
    }

    /**
     * Layer 200 is also the default for route and place points, so this clears the layer those
     * defaults fill.
     */
    public static String getDefaultClearRoutePointsCommand() {
        final int LAYER_ID_ROUTE = 200;
        return getClearRoutePointsCommand(LAYER_ID_ROUTE);
    }

    public static String getClearRoutePointsCommand(int layerId) {
        // The clearPoints structure from RouteQueryBuilder is serialized as is, without wrapQuery.
        return toJson(RouteQueryBuilder.buildClearPointsCommand(layerId));
    }

    public static String getDropPinCenterCommand(final GeoPoint geoPoint) {
        final int ICON_ID = 16188;
        final String GROUP = "PoiGroupDropPinCenter";

        // Z-index 1101 is just above the 1100 given to selected objects; the icon carries no data
        // or state because buildIconCommandAt sets neither.
        return buildIconCommandAt(ICON_ID, GROUP, geoPoint.getLatitude(), geoPoint.getLongitude(), 1101d);
    }

    /**
     * The fixed icon id also serves as its data; getPublicRouteEndCommand uses the same id 16183
     * but in another group.
     */
    public static String getRouteEndCommand(final Location loc) {
        final int ICON_ID = 16183;
        final String GROUP = "PoiGroupRouteEnd";

        return buildAddIconCommand(ICON_ID, String.valueOf(ICON_ID), GROUP, loc, 1000.0d);
    }

    public static String getGpsIconCommand(final Location loc) {
        final int ICON_ID = 16180;
        final String GROUP = "gps";

        // Passing -1 leaves the gps icon without a z-index; getRemoveGpsCommand later removes it
        // by group name alone.
        return buildIconCommandAt(ICON_ID, GROUP, loc.getLatitude(), loc.getLongitude(), -1d);
    }

    public static String getLongHoldCommand(final Location loc) {
        final int ICON_ID = 16187;
        final String GROUP = "PoiGroupLongHold";

        // Same shape as the route start and end icons, but with z-index 90 instead of 1000.
        return buildAddIconCommand(ICON_ID, String.valueOf(ICON_ID), GROUP, loc, 90d);
    }

    /**
     * Fixed icons whose data is their own id as text and whose z-index is 0; used by the route and
     * via icons.
     */
    private static String buildAddIconCommandWithGroup(final int iconId, final String iconGroup, final Location loc) {
        return buildAddIconCommandNoZ(iconId, String.valueOf(iconId), iconGroup, loc);
    }

    private static String buildAddIconCommandNoZ(final int iconId, final String iconData, final String iconGroup,
            final Location loc) {

        return buildAddIconCommand(iconId, iconData, iconGroup, loc, 0d);
    }

    /**
     * Builds a single addIcon command from a Location. State 0 matches the non-highlighted value
     * chosen in getCompanyLocationCommand; visibility and height are not set here, so they stay at
     * the Icon defaults.
     */
    private static String buildAddIconCommand(final int iconId, final String iconData, final String iconGroup,
            final Location loc, final double zIndex) {
        final Icon icon = new Icon();
        icon.setId(iconId);
        icon.setData(iconData);
        icon.setGroup(iconGroup);
        icon.setLatitude(loc.getLatitude());
        icon.setLongitude(loc.getLongitude());
        icon.setZindex(zIndex);
        icon.setState(0);

        final Map<String, Object> addIcon = new HashMap<String, Object>();
        addIcon.put("addIcon", icon);
        return toJson(wrapQuery(addIcon));
    }

    /**
     * Sends the list as given, with no coordinate check; getSearchResultsCommand filters its icons
     * through addIconToList before calling this. An empty list still yields an addIcons command.
     */
    public static String getAddIconsCommand(List<Icon> icons) {
        CoreLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER", "getJsonCommandToDisplayCompanyLocationsOnMap");

        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> query = wrapQuery(cmd);

        cmd.put("addIcons", icons);

        return toJson(query);
    }

    public static String getPlacesIconsCommand(List<Place> places) {

        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> query = wrapQuery(cmd);
        final List<Icon> icons = new ArrayList<Icon>();

        // Coordinates are parsed from strings: a null or unparseable value throws and abandons the
        // whole command, while parsed but invalid coordinates skip only that place.
        // isValidCoordinates takes longitude first.
        for (final Place place : places) {
            final double longitude = Double.parseDouble(place.getLon());
            final double latitude = Double.parseDouble(place.getLat());
            if (LocationUtil.isValidCoordinates(longitude, latitude)) {
                Icon icon = new Icon();
                // The id is derived from the API id through StringHashes.hashOf, and the API id
                // itself is kept as the icon data.
                icon.setId(StringHashes.hashOf(place.getApiId()));
                icon.setData(place.getApiId());
                icon.setGroup("PoiGroupStation");
                icon.setLatitude(latitude);
                icon.setLongitude(longitude);
                // Height 11 and state 0 match getStationsCommand, which builds the same kind of
                // station icon from StopLocation.
                icon.setHeight(11.0);
                icon.setState(0);
                icons.add(icon);
            }
        }

        cmd.put("addIcons", icons);

        return toJson(query);
    }

    public static String getDefaultPlacesPointsCommand(List<Place> places) {
        // Layer 200 matches the other default point and clear commands.
        final int LAYER_ID_ROUTE = 200;
        return getPlacesPointsCommand(places, LAYER_ID_ROUTE);
    }

    public static String getPlacesPointsCommand(List<Place> places, int layerId) {
        return toJson(RouteQueryBuilder.buildPlacePointsHolder(places, layerId));
    }

    public static String getPublicRouteEndCommand(final long iconId, final Location loc) {
        // iconId is stored only as data; the icon id stays 16183, the same as getRouteEndCommand,
        // so the two icons differ only by group.
        return buildAddIconCommand(16183, String.valueOf(iconId), "PoiGroupPublicRouteEnd", loc, 1000d);
    }

    public static String getPublicRouteStartCommand(final long iconId, final Location loc) {
        return buildAddIconCommand(16182, String.valueOf(iconId), "PoiGroupPublicRouteStart", loc, 1000d);
    }

    public static String getRouteCommand(final Location loc) {
        final int ICON_ID = 16181;
        final String GROUP = "PoiGroupRoute";

        // Gets z-index 0 through buildAddIconCommandWithGroup, far below the route start and end
        // at 1000.
        return buildAddIconCommandWithGroup(ICON_ID, GROUP, loc);
    }

    /**
     * Result icons get z-index 10 and height 11; 10 is also the z-index
     * getPoiGroupParametersCommand gives every non-splatter group.
     */
    public static String getSearchResultsCommand(List<? extends SearchResult> searchResults) {
        CoreLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER", "getJsonCommandToDisplayCompanyLocationsOnMap");

        final List<Icon> icons = new ArrayList<Icon>();

        for (final SearchResult searchResult : searchResults) {
            try {
                addIconToList(icons, searchResult.getSelvimexId(), searchResult.getIconGroup(),
                        searchResult.getLatitude(), searchResult.getLongitude(), /* state */0, /* z-index */10d,
                        /* visible */true, /* height */11d);
            } catch (MissingAPIPropertyException notSet) {
                // A MissingAPIPropertyException from any getter drops only that result; results
                // with invalid coordinates are dropped inside addIconToList.
                continue;
            }
        }

        return getAddIconsCommand(icons);
    }

    /**
     * Turns one result into a SearchTarget and reuses getCompanyLocationCommand, so the label
     * becomes the icon group and highlighted picks state 1 over 0.
     */
    public static String getSearchResultCommand(final SearchResult searchResult, boolean highlighted,
            final String label) {
        // A missing id is tolerated and stays null, becoming the target's query.
        String resultId = null;
        try {
            resultId = searchResult.getSelvimexId();
        } catch (MissingAPIPropertyException notSet) {
            // use a null id
        }

        final SearchTarget.SearchTargetBuilder builder = new SearchTarget.SearchTargetBuilder();
        builder.setQuery(resultId);
        builder.setLocation(LocationUtils.createLocation(searchResult.getLatitude(), searchResult.getLongitude()));
        builder.setLabel(label);
        builder.setHighlighted(highlighted);

        return getCompanyLocationCommand(builder.build());
    }

    /**
     * The target's query is the icon data and its label is passed as the icon group; z-index 20
     * places it above plain search results at 10. If the location fails the coordinate check, the
     * command still goes out with an empty addIcons list.
     */
    public static String getCompanyLocationCommand(final SearchTarget companyLocation) {
        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> query = wrapQuery(cmd);
        final List<Icon> icons = new ArrayList<Icon>();

        double zIndex = 20d;
        addIconToList(icons, companyLocation.getQuery(), companyLocation.getLabel(), companyLocation.getLocation()
                .getLatitude(), companyLocation.getLocation().getLongitude(),
                /* state */(companyLocation.isHighlighted() ? 1 : 0), zIndex, /* visible */true, 11d);

        cmd.put("addIcons", icons);

        return toJson(query);
    }

    /**
     * Splatters get z-index 1 and height 1 and keep their own visible flag;
     * getPoiGroupParametersCommand also gives the splatter group z-index 1.
     */
    public static String getSplattersCommand(List<CompanySplatter> splatters) {
        CoreLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER", "getJsonCommandToDisplaySplattersOnMap");

        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> query = wrapQuery(cmd);
        final List<Icon> icons = new ArrayList<Icon>();

        for (final CompanySplatter splatter : splatters) {
            addIconToList(icons, splatter.getSelvimexId(), splatter.getIconGroup(), splatter.getLatitude(),
                    splatter.getLongitude(), /* state */0, /* z-index */1d, splatter.isVisible(), 1d);
        }

        cmd.put("addIcons", icons);

        return toJson(query);

    }

    /**
     * Fixed id 16182, shared with getPublicRouteStartCommand, with z-index 1000 like the route
     * end.
     */
    public static String getRouteStartCommand(final Location loc) {
        final int ICON_ID = 16182;
        final String GROUP = "PoiGroupRouteStart";

        return buildAddIconCommand(ICON_ID, String.valueOf(ICON_ID), GROUP, loc, 1000.0d);
    }

    /**
     * Appends an icon only when isValidCoordinates accepts the pair, which it receives longitude
     * first; otherwise the list is left unchanged. The id is the hash of iconData, and iconData is
     * also stored as the data.
     */
    private static void addIconToList(List<Icon> icons, final String iconData, final String iconGroup,
            final double latitude, final double longitude, final int iconState, final double zIndex,
            final boolean visible, final double height) {
        if (LocationUtil.isValidCoordinates(longitude, latitude)) {
            final Icon icon = new Icon();

            icon.setId(StringHashes.hashOf(iconData));
            icon.setData(iconData);
            icon.setGroup(iconGroup);
            icon.setLatitude(latitude);
            icon.setLongitude(longitude);
            icon.setHeight(height);
            icon.setState(iconState);
            icon.setVisible(visible);
            icon.setZindex(zIndex);

            icons.add(icon);
        }
    }

    /**
     * Follows the same per-item rules as getPlacesIconsCommand, keyed by the stop id: a parse
     * failure throws for the whole list, while invalid coordinates skip one station.
     */
    public static String getStationsCommand(List<StopLocation> stations) {
        CoreLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER", "getJsonCommandToDisplayStationsPOI");

        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> query = wrapQuery(cmd);
        final List<Icon> icons = new ArrayList<Icon>();

        for (final StopLocation station : stations) {
            final double longitude = Double.parseDouble(station.getLon());
            final double latitude = Double.parseDouble(station.getLat());
            if (LocationUtil.isValidCoordinates(longitude, latitude)) {
                Icon icon = new Icon();
                icon.setId(StringHashes.hashOf(station.getId()));
                icon.setData(station.getId());
                icon.setGroup("PoiGroupStation");
                icon.setLatitude(latitude);
                icon.setLongitude(longitude);
                icon.setHeight(11.0);
                icon.setState(0);
                icons.add(icon);
            }
        }

        cmd.put("addIcons", icons);

        return toJson(query);
    }

    /**
     * Station icon whose id is the hashed stop id and whose data is the stop id, at z-index 0;
     * unlike the list builders it sets no height.
     */
    public static String getStationCommand(final Location loc, final String stopId) {
        final int ICON_ID = StringHashes.hashOf(stopId);
        final String GROUP = "PoiGroupStation";

        return buildAddIconCommandNoZ(ICON_ID, stopId, GROUP, loc);
    }

    /**
     * isBitmapGroup selects two bitmap states instead of one, and callers label that argument
     * twoStates. Every group starts capped at 500 icons; getSelectedGroupCommand lowers the cap to
     * 1.
     */
    public static IconGroup createIconGroup(String name, boolean isBitmapGroup) {
        IconGroup iconGroup = new IconGroup();
        iconGroup.setName(name);

        if (isBitmapGroup) {
            iconGroup.setBitmapStateCount(2);
        }
        else {
            iconGroup.setBitmapStateCount(1);
        }

        iconGroup.setMaxIcons(500);

        return iconGroup;
    }

    /**
     * Sets neither data nor state, unlike buildAddIconCommand; used by the drop pin and gps icons.
     */
    private static String buildIconCommandAt(final int ICON_ID, final String GROUP, final double latitude,
            final double longitude, final double zIndex) {
        Map<String, Object> cmd = new HashMap<String, Object>();

        final Icon icon = new Icon();
        icon.setId(ICON_ID);
        icon.setGroup(GROUP);
        icon.setLatitude(latitude);
        icon.setLongitude(longitude);
        // -1 means: leave the z-index unset
        if (zIndex != -1d) {
            icon.setZindex(zIndex);
        }

        cmd.put("addIcon", icon);

        return toJson(wrapQuery(cmd));
    }

    public static String getDefaultRoutePointsCommand(final List<RouteWaypoint> waypoints) {
        // Layer 200 is the same layer getDefaultClearRoutePointsCommand clears.
        final int LAYER_ID_ROUTE = 200;
        return getRoutePointsCommand(waypoints, LAYER_ID_ROUTE);
    }

    /**
     * Scales a base of 15 with density: LDPI 11, MDPI 15, HDPI 22 (close to 15 × 1.5), XHDPI 30,
     * XXHDPI 45, XXXHDPI 60; any other value keeps 15.
     */
    private int getMinHitTestHeight() {
        int minHitHeight = 15;

        switch (screenDensity) {
        case LDPI:
            minHitHeight = 11;
            break;
        case MDPI:
            break;
        case HDPI:
            minHitHeight = 22;
            break;
        case XHDPI:
            minHitHeight = 30;
            break;
        case XXHDPI:
            minHitHeight = 45;
            break;
        case XXXHDPI:
            minHitHeight = 60;
            break;
        }

        return minHitHeight;
    }

    public static String getRoutePointsCommand(final List<RouteWaypoint> waypoints, int layerId) {
        return toJson(RouteQueryBuilder.buildRoutePointsHolder(waypoints, layerId));
    }

    /**
     * Uses the same table as getMinHitTestHeight, so splatter hit areas come out square; the two
     * tables have to change together to keep that.
     */
    private int getMinHitTestWidth() {
        int minHitWidth = 15;

        switch (screenDensity) {
        case LDPI:
            minHitWidth = 11;
            break;
        case MDPI:
            break;
        case HDPI:
            minHitWidth = 22;
            break;
        case XHDPI:
            minHitWidth = 30;
            break;
        case XXHDPI:
            minHitWidth = 45;
            break;
        case XXXHDPI:
            minHitWidth = 60;
            break;
        }
        return minHitWidth;
    }

    public static String getViaCommand(final Location loc) {
        final int ICON_ID = 16184;
        final String GROUP = "PoiGroupRouteVia";

        // Via icons use the fixed id 16184 and z-index 0.
        return buildAddIconCommandWithGroup(ICON_ID, GROUP, loc);
    }

    public static String getRemoveDropPinCenterCommand() {
        final String GROUP = "PoiGroupDropPinCenter";
        // Identifies the icons to remove by group only, with no id.
        return buildRemoveIconsCommand(GROUP);
    }

    public static String getRemoveGpsCommand() {
        final String GROUP = "gps";
        return buildRemoveIconsCommand(GROUP);
    }

    /**
     * Produces the same structure as getRemoveIconsCommand; only the order in which the maps are
     * built differs.
     */
    private static String buildRemoveIconsCommand(final String GROUP) {
        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> query = wrapQuery(cmd);

        final Map<String, Object> removeIcons = new HashMap<String, Object>();

        cmd.put("removeIcons", removeIcons);
        removeIcons.put("group", GROUP);

        return toJson(query);
    }

    public static String getRemoveIconsCommand(final String groupName) {
        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> removeIcons = new HashMap<String, Object>();
        final Map<String, Object> query = wrapQuery(cmd);

        cmd.put("removeIcons", removeIcons);
        removeIcons.put("group", groupName);

        return toJson(query);
    }

    /**
     * Sends GPSMARKER on layer 5 an inner-color with only alpha 0, plus time 0; the query is
     * nested in executeOnLayer and not passed through wrapQuery.
     */
    public static String getGpsMarkerResetCommand() {
        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> executeOnLayerCmd = new HashMap<String, Object>();
        final Map<String, Object> queryCmd = new HashMap<String, Object>();
        final Map<String, Object> setObjectParametersCmd = new HashMap<String, Object>();

        cmd.put("executeOnLayer", executeOnLayerCmd);

        executeOnLayerCmd.put("id", LAYER_ID);
        executeOnLayerCmd.put("query", queryCmd);

        queryCmd.put("setObjectParameters", setObjectParametersCmd);

        Map<String, Object> fillColorCmd = new HashMap<String, Object>();
        fillColorCmd.put("a", 0);
        setObjectParametersCmd.put("inner-color", fillColorCmd);
        setObjectParametersCmd.put("name", "GPSMARKER");
        setObjectParametersCmd.put("time", 0);

        return toJson(cmd);
    }

    /**
     * Updates GPSMARKER on layer 5 from a Location. Both circles are centered on it, inner-size is
     * the accuracy and outer-size is the accuracy plus 2, so an accuracy of 12.5 gives 12.5 and
     * 14.5. The outer color is fixed at alpha 0.4.
     */
    public static String getGpsMarkerCommand(final Location loc) {
        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> executeOnLayerCmd = new HashMap<String, Object>();
        final Map<String, Object> queryCmd = new HashMap<String, Object>();
        final Map<String, Object> setObjectParametersCmd = new HashMap<String, Object>();

        cmd.put("executeOnLayer", executeOnLayerCmd);

        executeOnLayerCmd.put("id", LAYER_ID);
        executeOnLayerCmd.put("query", queryCmd);

        queryCmd.put("setObjectParameters", setObjectParametersCmd);

        Map<String, Object> innerColorCmd = new HashMap<String, Object>();
        final double rgb = .7d;
        innerColorCmd.put("r", rgb);
        innerColorCmd.put("g", rgb);
        innerColorCmd.put("b", rgb);

        Map<String, Object> outerColorCmd = new HashMap<String, Object>();

        outerColorCmd.put("r", .0d);
        outerColorCmd.put("g", .21d);
        outerColorCmd.put("b", .85d);
        outerColorCmd.put("a", .4d);

        // A fix from the GPS provider gets inner alpha 0.3 and any other provider 0.25; a null
        // provider throws NullPointerException here.
        if (loc.getProvider().equals(LocationManager.GPS_PROVIDER)) {
            innerColorCmd.put("a", .3d);
        }
        else {
            innerColorCmd.put("a", .25d);
        }

        setObjectParametersCmd.put("inner-color", innerColorCmd);
        setObjectParametersCmd.put("outer-color", outerColorCmd);
        setObjectParametersCmd.put("name", "GPSMARKER");
        setObjectParametersCmd.put("longitude", loc.getLongitude());
        setObjectParametersCmd.put("latitude", loc.getLatitude());
        setObjectParametersCmd.put("inner-size", loc.getAccuracy());
        setObjectParametersCmd.put("outer-size", loc.getAccuracy() + 2f);

        return toJson(cmd);
    }

    /**
     * Uses the target's label as the group and its query as the data, matching how
     * getCompanyLocationCommand filed the icon.
     */
    public static String getSelectedCompanyCommand(final SearchTarget selectedCompanyLocation) {
        return buildSelectedObjectCommand(selectedCompanyLocation.getQuery(), selectedCompanyLocation.getLabel());
    }

    /**
     * Sets parameters on an object instead of adding one: state 1, the highlighted value used in
     * getCompanyLocationCommand, and z-index 1100, with no coordinates sent.
     */
    public static String buildSelectedObjectCommand(final String objectId, final String group) {
        final Icon selectedIcon = new Icon();
        selectedIcon.setId(StringHashes.hashOf(objectId));
        selectedIcon.setData(objectId);
        selectedIcon.setGroup(group);
        selectedIcon.setZindex(1100d);
        selectedIcon.setState(1);

        Map<String, Object> cmd = new HashMap<String, Object>();
        cmd.put("setObjectParameters", selectedIcon);
        return toJson(wrapQuery(cmd));
    }

    public static String getSelectedLocationCommand(final SearchTarget selectedLocation) {

        return buildSelectedLocationCommand(selectedLocation.getQuery(), selectedLocation.getLocation());
    }

    /**
     * Adds a new icon in PoiGroupSelected at the location with z-index DEFAULT_WEIGHT (100);
     * getSelectedGroupCommand creates that group with a cap of one icon.
     */
    public static String buildSelectedLocationCommand(final String objectId, final Location loc) {

        final Icon selectedIcon = new Icon();
        selectedIcon.setId(StringHashes.hashOf(objectId));
        selectedIcon.setData(objectId);
        selectedIcon.setGroup("PoiGroupSelected");
        selectedIcon.setLatitude(loc.getLatitude());
        selectedIcon.setLongitude(loc.getLongitude());
        selectedIcon.setZindex(DEFAULT_WEIGHT);

        Map<String, Object> addIconCmd = new HashMap<String, Object>();
        addIconCmd.put("addIcon", selectedIcon);
        return toJson(wrapQuery(addIconCmd));
    }

    /**
     * The removeIconGroups body is empty and names no group.
     */
    public static String clearPoiGroupsCommand() {
        final Map<String, Object> cmd = new HashMap<String, Object>();
        cmd.put("removeIconGroups", new HashMap<String, Object>());
        return toJson(wrapQuery(cmd));
    }

    /**
     * The removeIcons body is empty, unlike buildRemoveIconsCommand, which names a group.
     */
    public static String clearPoisCommand() {
        final Map<String, Object> cmd = new HashMap<String, Object>();
        cmd.put("removeIcons", new HashMap<String, Object>());
        return toJson(wrapQuery(cmd));
    }

    /**
     * Resets a group to state 0, with z-index 1 for the splatter group and 10 for every other
     * group, matching the values the splatter and search-result icon builders use. A null
     * groupName throws on equals.
     */
    public static String getPoiGroupParametersCommand(final String groupName) {
        MyvrMapPoiGroupObjectParameters poiParam = new MyvrMapPoiGroupObjectParameters();
        poiParam.setGroup(groupName);
        poiParam.setState(0);
        if (groupName.equals("PoiGroupCompanySplatter")) {
            poiParam.setZindex(1d);
        }
        else {
            poiParam.setZindex(10d);
        }

        Map<String, Object> cmd = new HashMap<String, Object>();
        cmd.put("setObjectParameters", poiParam);
        return toJson(wrapQuery(cmd));
    }

    /**
     * Wraps a single group in a one-element addIconGroups list; SplatterIconGroup instances go
     * through the same path.
     */
    public static String getAddIconGroupsCommand(final IconGroup iconGroup) {
        final Map<String, Object> cmd = new HashMap<String, Object>();
        final Map<String, Object> query = wrapQuery(cmd);
        final List<IconGroup> iconGroups = new ArrayList<IconGroup>();

        iconGroups.add(iconGroup);

        cmd.put("addIconGroups", iconGroups);

        return toJson(query);
    }

    public String getRouteViaGroupCommand() {
        // The via, route and long-hold groups all use poi_route.png with two states and bottom
        // alignment.
        return getBottomGroupCommand("PoiGroupRouteVia", "poi_route.png", true);
    }

    public String getSelectedGroupCommand() {
        // The selected group has one state and holds at most one icon; its vertical alignment is
        // left unset.
        IconGroup iconGroup = createBitmapGroup("PoiGroupSelected", "selected_company.png", false);

        iconGroup.setMaxIcons(1);

        return getAddIconGroupsCommand(iconGroup);
    }

    public String getSplatterGroupCommand() {
        // Splatter group with one state; createSplatterGroup adds its density-based hit-test size.
        return getSplatterCommand("PoiGroupCompanySplatter", "splatter_icon.png", /* twoStates */false);
    }

    public String getStationGroupCommand() {
        return getBottomGroupCommand("PoiGroupStation", "poi_public_transport.png", /* twoStates */true);
    }

    public IconGroup createBitmapGroup(String name, String bitmapFile, boolean isBitmapGroup) {

        final IconGroup iconGroup = createIconGroup(name, isBitmapGroup);
        iconGroup.setBitmap(getBitmapBasePath() + bitmapFile);

        return iconGroup;
    }

    /**
     * Builds a SplatterIconGroup from a plain group, then adds the bitmap, the density-based
     * minimum hit-test width and height, and vertical centering; horizontal alignment stays unset.
     */
    public SplatterIconGroup createSplatterGroup(String name, String bitmapFile, boolean isBitmapGroup) {
        final SplatterIconGroup splatterIconGroup = new SplatterIconGroup(createIconGroup(name, isBitmapGroup));

        splatterIconGroup.setBitmap(getBitmapBasePath() + bitmapFile);

        splatterIconGroup.setMinHitTestWidth(getMinHitTestWidth());
        splatterIconGroup.setMinHitTestHeight(getMinHitTestHeight());

        splatterIconGroup.setYAlign(IconGroup.Yalign.vcenter);

        return splatterIconGroup;
    }

    /**
     * Any density outside the six listed falls back to the hdpi folder.
     */
    public String getBitmapBasePath() {
        String path = "asset://poi_icons/";

        switch (screenDensity) {
        case LDPI:
            path += "ldpi/";
            break;
        case MDPI:
            path += "mdpi/";
            break;
        case HDPI:
            path += "hdpi/";
            break;
        case XHDPI:
            path += "xhdpi/";
            break;
        case XXHDPI:
            path += "xxhdpi/";
            break;
        case XXXHDPI:
            path += "xxxhdpi/";
            break;
        default:
            path += "hdpi/";
            break;
        }
        return path;
    }

    /**
     * getCenteredGroupCommand differs from this only in using vertical centering instead of bottom
     * alignment.
     */
    public String getBottomGroupCommand(String name, String bitmapFile, boolean isBitmapGroup) {
        return getAlignedGroupCommand(name, bitmapFile, isBitmapGroup, IconGroup.Yalign.bottom);
    }

    public String getCenteredGroupCommand(String name, String bitmapFile, boolean isBitmapGroup) {
        return getAlignedGroupCommand(name, bitmapFile, isBitmapGroup, IconGroup.Yalign.vcenter);
    }

    public String getAlignedGroupCommand(String name, String bitmapFile, boolean isBitmapGroup, IconGroup.Yalign yAlign) {
        IconGroup bitmapGroup = createBitmapGroup(name, bitmapFile, isBitmapGroup);
        bitmapGroup.setYAlign(yAlign);
        return getAddIconGroupsCommand(bitmapGroup);
    }

    public String getSplatterCommand(String name, String bitmapFile, boolean isBitmapGroup) {
        final SplatterIconGroup iconGroup = createSplatterGroup(name, bitmapFile, isBitmapGroup);

        return getAddIconGroupsCommand(iconGroup);
    }

    public String getCompanyGroupCommand() {
        return getBottomGroupCommand("PoiGroupCompany", "poi_company.png", true);
    }

    public String getDropPinCenterGroupCommand() {
        // The only centered group among the named group commands, with a single state.
        return getCenteredGroupCommand("PoiGroupDropPinCenter", "pin_viewer.png", false);
    }

    public String getDropPinCompanyGroupCommand() {
        return getBottomGroupCommand("PoiGroupDropPinCompany", "poi_company.png", true);
    }

    public String getDropPinTipGroupCommand() {
        return getBottomGroupCommand("PoiGroupDropPinTip", "poi_tip.png", true);
    }

    public String getDropPinWikipediaGroupCommand() {
        return getBottomGroupCommand("PoiGroupDropPinWikipedia", "poi_wikipedia.png", true);
    }

    /**
     * Built directly rather than through createIconGroup: one state, at most one icon, centered on
     * both axes, with the density-specific pin_gps.png.
     */
    public String getGpsGroupCommand() {
        final IconGroup bitmapGroup = new IconGroup();

        bitmapGroup.setName("gps");
        bitmapGroup.setMaxIcons(1);
        bitmapGroup.setBitmapStateCount(1);
        bitmapGroup.setXAlign(IconGroup.Xalign.hcenter);
        bitmapGroup.setYAlign(IconGroup.Yalign.vcenter);
        final String iconPath = getBitmapBasePath() + "pin_gps.png";
        bitmapGroup.setBitmap(iconPath);
        CoreLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER", "POI Icon path set to " + iconPath + " for "
                + iconPath);
        return getAddIconGroupsCommand(bitmapGroup);
    }

    public String getLongHoldGroupCommand() {
        return getBottomGroupCommand("PoiGroupLongHold", "poi_route.png", true);
    }

    public String getPersonGroupCommand() {
        return getBottomGroupCommand("PoiGroupPerson", "poi_person.png", true);
    }

    public String getLocationGroupCommand() {
        return getBottomGroupCommand("PoiGroupLocation", "poi_place.png", true);
    }

    public String getPublicRouteEndGroupCommand() {
        // Route start and end groups, public or not, have one state and share their bitmaps
        // pairwise.
        return getBottomGroupCommand("PoiGroupPublicRouteEnd", "poi_map_route_end.png", false);
    }

    public String getPublicRouteStartGroupCommand() {
        return getBottomGroupCommand("PoiGroupPublicRouteStart", "poi_map_route_start.png", false);
    }

    public String getRouteEndGroupCommand() {
        return getBottomGroupCommand("PoiGroupRouteEnd", "poi_map_route_end.png", false);
    }

    public String getRouteGroupCommand() {
        return getBottomGroupCommand("PoiGroupRoute", "poi_route.png", true);
    }

    public String getRouteStartGroupCommand() {
        return getBottomGroupCommand("PoiGroupRouteStart", "poi_map_route_start.png", false);
    }

}
