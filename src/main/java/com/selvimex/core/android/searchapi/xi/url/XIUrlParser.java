/*
 * Builds XI search API URLs: getURL reads a SearchParameterWrapper and the XIMobileFull settings
 * into one HashMap of parameters, then the inherited getURL(Map) turns the map into a string.
 * Steps run in a fixed order and later puts and removes on the same key win, so the display type,
 * heading code and webshop rules can undo earlier entries. getBaseUrl and getPath supply the
 * domain and path from settings, with an optional developer test host, and onAddRequestParams lets
 * a subclass edit the map last.
 */
package com.selvimex.core.android.searchapi.xi.url;

import com.selvimex.core.android.util.log.CoreLog;

import android.text.TextUtils;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.search.MobileLayoutMode;
import com.selvimex.core.android.search.results.SearchSortTypes.SortType;
import com.selvimex.core.android.search.service.SearchIntents.SearchPhase;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.XIMobileFull;
import com.selvimex.core.android.settings.model.XIMobileFull.ParameterNames;
import com.selvimex.core.android.settings.model.XIMobileFull.ParameterValues;
import com.selvimex.core.android.settings.model.XIMobileFull.ParameterValues.ViewPx;
import com.selvimex.core.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * XI specific implementation of {@link URLParser}
 *
 */
public class XIUrlParser extends URLParser {

    public static final String TAG = "CORE_XI_URL_PARSER";

    /**
     * Sent in place of the settings sort parameter, only when a WP search is sorted by proximity.
     */
    public static final String WP_SORT_ORDER_PARAM_NAME = "search_type";
    public static final String WP_SORT_ORDER_PROXIMITY = "proximity_all";
    private static final String X_COORD_FROM_PARAM_NAME = "xcoord_from";
    private static final String X_COORD_TO_PARAM_NAME = "xcoord_to";
    private static final String Y_COORD_FROM_PARAM_NAME = "ycoord_from";
    private static final String Y_COORD_TO_PARAM_NAME = "ycoord_to";
    private static final String X_COORD_CENTER_PARAM_NAME = "xcoord_center";
    private static final String Y_COORD_CENTER_PARAM_NAME = "ycoord_center";
    private static final String X_COORD_USER_PARAM_NAME = "xcoord";
    private static final String Y_COORD_USER_PARAM_NAME = "ycoord";
    private static final String ZOOMLEVEL_PARAM_NAME = "zoomlevel";
    /**
     * Read by getBaseUrl to decide whether a test API URL replaces the configured domain.
     */
    private DeveloperSettings mDeveloperSettingsDAO;
    private static final String YP_SEARCH_TYPE = "yp";
    private static final String ACTION_PARAM_NAME = "action";
    private static final String SELECTED_INSPIRATION_PARAM_NAME = "selected";
    private static final String DISABLERANKLOGIC_PARAM_NAME = "disableRankLogic";
    private boolean mIsNumberLookup;

    public XIUrlParser(Settings settings, String appCode, boolean isNumberLookup) {
        super(settings, appCode);
        mIsNumberLookup = isNumberLookup;
		// Created once per parser from the application instance, not re-read per request.
		mDeveloperSettingsDAO = new DeveloperSettings(CoreApplication.getInstance());
    }

    /**
     * These helpers compare against one enum constant each, so a null display type gives false.
     */
    private static boolean isGeoSearch(DisplayType displayType) {
        if (DisplayType.GEO == displayType) {
            return true;
        }
        return false;
    }

    private static boolean isWebshopSearch(DisplayType displayType) {
        if (DisplayType.WEBSHOP == displayType) {
            return true;
        }
        return false;
    }

    private static boolean isWpSearch(DisplayType displayType) {
        if (DisplayType.WP == displayType) {
            return true;
        }
        return false;
    }

    /**
     * Both bounds are inclusive: with a range of 3 to 18, levels 3 and 18 pass while 19 fails.
     */
    private static boolean isValidZoomLevel(int zoomlevel, XIMobileFull properties) {
        if (zoomlevel >= properties.getXiApiSettings().getMinZoomLevel()
                && zoomlevel <= properties.getXiApiSettings().getMaxZoomLevel()) {
            return true;
        }
        return false;
    }

    /**
     * Joins values with commas and no trailing separator: {4, 7, 9} becomes "4,7,9", one value
     * gets no comma, and an empty array gives an empty string.
     */
    private static String commaDeliniate(int[] list) {
        StringBuilder strBuilder = new StringBuilder();
        int i = 0;

        while (i < list.length - 1) {
            strBuilder.append(list[i] + ",");
            i++;
        }

        if (list.length > 0) {
            strBuilder.append(list[list.length - 1]);
        }

        return strBuilder.toString();
    }

    /**
     * Constructs query text separated by comma.
     *
     * @param px view size in pixels
     * @return query text
     */
    private static String getStringFromViewPxp(ViewPx px) {
        // A 320 by 480 view gives "320,480".
        String ret = px.getWidth() + "," + px.getHeight();
        return ret;
    }

    @Override
    protected String getPath() {
        return mSettings.getXIMobileFull().getPath();
    }

    /**
     * Creates the URL for the query from the given searchParameterWrapper.
     *
     * @param searchParameterWrapper Wrapper for the search parameters
     * @return The newly created query URL
     */
    public String getURL(SearchParameterWrapper searchParameterWrapper) {
        // Keys are unique in the map, so a later put replaces an earlier value and a remove undoes
        // it; the order of the steps below matters.
        Map<String, String> params = new HashMap<>();
        XIMobileFull properties = mSettings.getXIMobileFull();
        ParameterNames parameterNames = properties.getParameterNames();
        ParameterValues parameterValues = properties.getParameterValues();

        params.put(parameterNames.getProfileParameter(), parameterValues.getProfile());
        params.put(parameterNames.getKeyParameter(), parameterValues.getKey());

        // Put country - param
        String country = searchParameterWrapper.getCountry();
        // Falls back to the application code given to the constructor when the wrapper has no
        // country.
        if (country == null) {
            country = mAppCode;
        }
        params.put(parameterNames.getCountryParameter(), country);
        params.put(parameterNames.getVersionParameter(), parameterValues.getVersion());
        params.put(parameterNames.getQueryParameter(), searchParameterWrapper.getSearchTerm());

        // We only send an xi specific sort param if there is one
        SortType sortType = searchParameterWrapper.getSortOrder();
        DisplayType displayType = searchParameterWrapper.getDisplayType();

        // A null sort order is treated as DEFAULT; if the chosen type's API value is empty, no
        // sort parameter is sent.
        if (sortType == null) {
            sortType = SortType.DEFAULT;
        }

        String apiValue = sortType.getApiValue();
        if (StringUtils.isNotEmpty(apiValue)) {
            // WP plus PROXIMITY sends search_type=proximity_all instead; every other case uses the
            // settings sort parameter with the API value.
            if (displayType != null
                    && displayType == DisplayType.WP
                    && sortType == SortType.PROXIMITY) {
                params.put(WP_SORT_ORDER_PARAM_NAME, WP_SORT_ORDER_PROXIMITY);
            } else {
                params.put(parameterNames.getSortTypeParameter(), apiValue);
            }
        }

        CoreLog.warn(TAG, sortType.name() + " search request");

        if (mIsNumberLookup) {
            CoreLog.warn(TAG, "API Query is a Number Lookup");
            // Only reached when the flag is true, so the value sent is always "true".
            String doNumLookup = String.valueOf(mIsNumberLookup);
            params.put(parameterNames.getNumberLookupParameter(), doNumLookup);
        }

        if (displayType != null) {
            // The display type's string is the index; the webshop step later replaces it with "yp"
            // and a heading code removes it.
            params.put(parameterNames.getIndexParameter(), displayType.toString());
        }

        SearchPhase phase = searchParameterWrapper.getPhase();
        if (phase != null) {
            // Only FIRST and MOVE map to a phase value from the API settings; other phases add
            // nothing.
            switch (phase) {
                case FIRST:
                    params.put(parameterNames.getPhaseParameter(), properties.getXiApiSettings()
                            .getPhaseIntialValue());
                    break;
                case MOVE:
                    params.put(parameterNames.getPhaseParameter(), properties.getXiApiSettings()
                            .getPhaseMoveValue());
                    break;
                default:
                    break;
            }
        }

        String relevanceLevel = searchParameterWrapper.getRelevanceLevel();
        if (relevanceLevel != null) {
            params.put(parameterNames.getRelevanceParameter(), relevanceLevel);
        }

        String geoArea = searchParameterWrapper.getGeoArea();

        // Location entries are skipped only for GEO searches; a null display type still gets them.
        if (!isGeoSearch(displayType)) {
            double[] center = searchParameterWrapper.getCenter();
            if (center != null) {
                // Index 0 is x and index 1 is y; concatenation renders a center of {10.5, 59.9} as
                // "10.5" and "59.9".
                params.put(X_COORD_CENTER_PARAM_NAME, "" + center[0]);
                params.put(Y_COORD_CENTER_PARAM_NAME, "" + center[1]);
            }

            double[] userCoordinates = searchParameterWrapper.getUserCoordinates();
            // User coordinates go out only when the search term is null or empty, so a typed query
            // relies on center and box.
            if (userCoordinates != null
                    && TextUtils.isEmpty(searchParameterWrapper.getSearchTerm())) {
                params.put(X_COORD_USER_PARAM_NAME, "" + userCoordinates[0]);
                params.put(Y_COORD_USER_PARAM_NAME, "" + userCoordinates[1]);
            }

            // Use the Bbox unless this is a webshop search.
            MapBounds bbox = searchParameterWrapper.getBBox();
            // Webshop searches never get the box; otherwise west and south form the from corner
            // and east and north the to corner.
            if (bbox != null && searchParameterWrapper.getDisplayType() != DisplayType.WEBSHOP) {
                params.put(X_COORD_FROM_PARAM_NAME, String.valueOf(bbox.getWest()));
                params.put(Y_COORD_FROM_PARAM_NAME, String.valueOf(bbox.getSouth()));
                params.put(X_COORD_TO_PARAM_NAME, String.valueOf(bbox.getEast()));
                params.put(Y_COORD_TO_PARAM_NAME, String.valueOf(bbox.getNorth()));
            }

            int zoomlevel = searchParameterWrapper.getZoomLevel();
            // A zoom level outside the configured range is omitted, not clamped.
            if (isValidZoomLevel(zoomlevel, properties)) {
                params.put(ZOOMLEVEL_PARAM_NAME, Integer.toString(zoomlevel));
            }
        }

        if (!isGeoSearch(displayType) && geoArea != null) {
            params.put(parameterNames.getGeoAreaParameter(), geoArea);
        }

        if (searchParameterWrapper.isGeoRankLogicDisabled()) {
            params.put(DISABLERANKLOGIC_PARAM_NAME, "true");
        }

        // Page size and offset are always sent, as decimal strings.
        params.put(parameterNames.getPageSizeParameter(), Integer.toString(searchParameterWrapper.getCount()));
        params.put(parameterNames.getOffsetParameter(), Integer.toString(searchParameterWrapper.getOffset()));

        // trading type is added only with web-shop searches
        if (isWebshopSearch(displayType)) {
            // Webshop searches add the trading type from settings, replace the index with "yp" and
            // drop the zoom level put in the location block, plus any pixel-size entries.
            params.put(parameterNames.getTradingTypeParameter(), properties.getParameterValues().getTradingType());
            params.put(parameterNames.getIndexParameter(), YP_SEARCH_TYPE);
            params.remove(ZOOMLEVEL_PARAM_NAME);
            params.remove(parameterNames.getAdjPxParameter());
            params.remove(parameterNames.getViewPxParameter());
        }

        String headingCode = searchParameterWrapper.getHeadingCode();
        // Runs after the webshop step, so a heading code removes the index even when it was "yp".
        if (!StringUtil.isEmpty(headingCode)) {
            params.put(parameterNames.getHeadingCodeParameter(), headingCode);
            params.remove(parameterNames.getAdjPxParameter());
            params.remove(parameterNames.getViewPxParameter());
            params.remove(parameterNames.getIndexParameter());
        }

        String layoutMode = null;
        MobileLayoutMode mode = searchParameterWrapper.getSearchType();
        // The layout mode's toString value becomes the action, sent only when the mode exists and
        // that string is non-empty.
        if (mode != null) {
            layoutMode = mode.toString();
        }
        if (StringUtils.isNotEmpty(layoutMode)) {
            params.put(ACTION_PARAM_NAME, layoutMode);
        }

        String selectedInspiration = searchParameterWrapper.getSelectedInspiration();
        if (selectedInspiration != null) {
            params.put(SELECTED_INSPIRATION_PARAM_NAME, String.valueOf(selectedInspiration));
        }

        String clientID = searchParameterWrapper.getClientID();
        // Client ID and device name are skipped when null or empty.
        if (StringUtils.isNotEmpty(clientID)) {
            params.put(parameterNames.getClientIDParameter(), clientID);
        }

        String clientDeviceName = searchParameterWrapper.getClientDeviceName();
        if (StringUtils.isNotEmpty(clientDeviceName)) {
            params.put(parameterNames.getClientDeviceNameParameter(), clientDeviceName);
        }

        // Runs after every built-in step, so an override can add, replace or remove any entry
        // before the URL is built.
        onAddRequestParams(params);

        String ret = getURL(params);
        CoreLog.debug(TAG, "URL: " + ret);
        return ret;
    }

    protected void onAddRequestParams(Map<String, String> params) {
        // Can be overridden by child classes
    }

    @Override
    protected String getBaseUrl() {
        // The settings domain is used unless the developer test API switch is on and its URL is
        // non-empty; an empty test URL keeps the domain.
        String ret = mSettings.getXIMobileFull().getDomain();
        // Use custom apiurl
        if (mDeveloperSettingsDAO.isTestApiEnabled()) {
            String customApiUrl = mDeveloperSettingsDAO.getTestApiUrl();
            if (StringUtils.isNotEmpty(customApiUrl)) {
                ret = customApiUrl;
            }
        }
        return ret;
    }
}
