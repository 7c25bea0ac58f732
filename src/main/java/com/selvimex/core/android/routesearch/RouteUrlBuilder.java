/*
 * Builds the route search web URL from the base URL that settings map to the app code, the path
 * from settings, and two path segments for start and end. Each segment joins a label with the
 * waypoint's latitude and longitude, separated by '|'.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.util.log.CoreLog;

import android.net.Uri;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.settings.model.Settings;

import java.util.Map;

public class RouteUrlBuilder extends URLParser {

    public RouteUrlBuilder(Settings settings, String appCode) {
        super(settings, appCode);
    }

    public String buildRouteUrl(String label1, String label2, RouteWaypoint from, RouteWaypoint to) {
        Uri.Builder uriBuilder = getBaseAndPathURL();

        // E.g. label "Home" with latitude 52.5 and longitude 13.4 gives the segment
        // Home|52.5|13.4, which appendPath percent-encodes, including the '|' separators.
        uriBuilder.appendPath(label1 + "|" + from.getLatitude() + "|" + from.getLongitude());
        uriBuilder.appendPath(label2 + "|" + to.getLatitude() + "|" + to.getLongitude());

        String url = uriBuilder.build().toString();
        CoreLog.debug("CORE_URL_PARSER", "Url: " + url);

        return url;
    }

    @Override
    protected String getBaseUrl() {
        Map<String, String> baseUrls = mSettings.getAppSettings().getRouteSearchBaseWebUrl();
        // With no entry for mAppCode, the first entry the map's iterator yields is used, so which
        // one depends on the map's order; an empty map throws NoSuchElementException.
        String url = baseUrls.get(mAppCode);
        if (url == null) {
            //Just take the top mapping
            return baseUrls.entrySet().iterator().next().getValue();
        }
        return url;
    }

    @Override
    protected String getPath() {
        return mSettings.getAppSettings().getRouteSearchWebUrlPath();
    }
}
