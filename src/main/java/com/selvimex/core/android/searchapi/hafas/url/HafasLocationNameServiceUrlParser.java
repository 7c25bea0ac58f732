/*
 * Builds the URL for a location lookup by free-text user input. Parameter names and the fixed
 * encoding and format values come from the location service settings, and getPath selects the
 * name-search base path.
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.hafasAPI.LocationServiceSettings;

import java.util.HashMap;
import java.util.Map;

public class HafasLocationNameServiceUrlParser extends HafasURLParser {

    public HafasLocationNameServiceUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getPath() {
        return mSettings.getHafasAPI().getLocationServiceSettings().getLocationNameBasePath();
    }

    /**
     * userInput is put into the map as given. Any escaping is left to the inherited getURL. A
     * second call builds a new map, so calls do not share parameters.
     */
    public String getUrl(String userInput) {
        final LocationServiceSettings locationServiceSettings = mSettings.getHafasAPI().getLocationServiceSettings();
        final Map<String, String> p = new HashMap<>();
        p.put(locationServiceSettings.getParameterNames().getUserInputKey(), userInput);
        p.put(locationServiceSettings.getParameterNames().getAuthenticationKey(), mSettings.getHafasAPI().getAuthKey());
        p.put(locationServiceSettings.getParameterNames().getLanguage(), mAppCode);
        p.put(locationServiceSettings.getParameterNames().getResponseEncoding(), locationServiceSettings.getParameterValues().getResponseEncoding());
        p.put(locationServiceSettings.getParameterNames().getResponseFormat(), locationServiceSettings.getParameterValues().getResponseFormat());

        return getURL(p);
    }
}
