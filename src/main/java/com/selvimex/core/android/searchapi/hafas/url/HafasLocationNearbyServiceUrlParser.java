/*
 * Builds the URL for a search for stops near a coordinate. It shares the location service settings
 * with the name search but uses the nearby base path. The two-argument overload fills in the
 * configured stop limit and delegates to the three-argument one, which builds the parameter map.
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.hafasAPI.LocationServiceSettings;

import java.util.HashMap;
import java.util.Map;

public class HafasLocationNearbyServiceUrlParser extends HafasURLParser {

    public HafasLocationNearbyServiceUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getPath() {
        return mSettings.getHafasAPI().getLocationServiceSettings().getLocationNearbyBasePath();
    }

    /**
     * Reads the configured maximum number of stops on every call, so a change to the settings
     * takes effect on the next request.
     */
    public String getNearbyLocations(String longitude, String latitude) {
        final int numberOfMaxStops = mSettings.getHafasAPI().getLocationServiceSettings().getParameterValues().getMaxNumberOfStops();
        return getNearbyLocations(longitude, latitude, numberOfMaxStops);
    }

    /**
     * Note the argument order is longitude first, then latitude. Both are passed through as
     * strings without any parsing or range check.
     */
    public String getNearbyLocations(String longitude, String latitude, int maxreq) {
        final LocationServiceSettings locationServiceSettings = mSettings.getHafasAPI().getLocationServiceSettings();
        final Map<String, String> p = new HashMap<>();
        p.put(locationServiceSettings.getParameterNames().getLocationLatitude(), latitude);
        p.put(locationServiceSettings.getParameterNames().getLocationLongitude(), longitude);
        // The limit is sent in decimal form, so 10 becomes "10". No bound is enforced, so zero or
        // a negative value is sent as given.
        p.put(locationServiceSettings.getParameterNames().getMaxNumberOfStops(), String.valueOf(maxreq));
        p.put(locationServiceSettings.getParameterNames().getAuthenticationKey(), mSettings.getHafasAPI().getAuthKey());
        p.put(locationServiceSettings.getParameterNames().getLanguage(), mAppCode);
        p.put(locationServiceSettings.getParameterNames().getResponseEncoding(), locationServiceSettings.getParameterValues().getResponseEncoding());
        p.put(locationServiceSettings.getParameterNames().getResponseFormat(), locationServiceSettings.getParameterValues().getResponseFormat());

        return getURL(p);
    }
}
