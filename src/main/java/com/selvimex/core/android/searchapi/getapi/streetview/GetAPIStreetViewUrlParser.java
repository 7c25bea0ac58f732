/*
 * Builds the street view request URL. The whole base address comes from one string resource,
 * getBaseUrl and getPath return empty strings, and getURL(latitude, longitude) puts the two
 * coordinates under parameter names that also come from resources before it delegates to the
 * inherited map-based getURL.
 */
package com.selvimex.core.android.searchapi.getapi.streetview;

import com.selvimex.core.android.util.log.CoreLog;

import android.net.Uri;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.StringIds;

import java.util.HashMap;
import java.util.Map;

public class GetAPIStreetViewUrlParser extends URLParser {

    public static final String TAG = "CORE_STREET_VIEW_URL_PARSER";

    public GetAPIStreetViewUrlParser(Settings settings, String serviceType) {
        super(settings, serviceType);
    }

    @Override
    protected Uri.Builder getBaseAndPathURL() {
        // Parses the configured search address and returns a builder so the inherited code can
        // append query parameters.
        return Uri.parse(ResourceHelper.getString2(StringIds.street_view_search_url)).buildUpon();
    }

    @Override
    protected String getBaseUrl() {
        return "";
    }

    @Override
    protected String getPath() {
        return "";
    }

    public String getURL(String latitude, String longitude) {
        // Only the values come from the caller; both parameter names are read from resources on
        // every call.
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put(ResourceHelper.getString2(StringIds.street_view_search_lat_param_name),
                latitude);
        parameterMap.put(ResourceHelper.getString2(StringIds.street_view_search_lon_param_name),
                longitude);
        String url = getURL(parameterMap);

        // The logged URL includes the caller's coordinates.
        CoreLog.debug(TAG, url);
        return url;
    }
}
