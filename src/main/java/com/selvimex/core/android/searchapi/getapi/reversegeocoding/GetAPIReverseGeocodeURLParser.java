/*
 * Builds reverse geocoding request URLs from the reverse geocode section of Settings. That section
 * supplies the domain, the path, every parameter name and the fixed type and content type values.
 * This class extends URLParser directly, so unlike the geocode and static map builders its base
 * URL does not come from the GetAPI domain setting. Each call sends a point, a distance, a one-hit
 * limit and the app code, then logs the finished URL before returning it.
 */
package com.selvimex.core.android.searchapi.getapi.reversegeocoding;

import com.selvimex.core.android.util.log.Logger;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.settings.model.Settings;

import java.util.HashMap;
import java.util.Map;

public class GetAPIReverseGeocodeURLParser extends URLParser {

    public static final String TAG = "CORE_REVERESE_GEOCODE_URL_PARSER";
    /**
     * Each request asks for exactly one hit; this is the value sent in the hits parameter.
     */
    private static final int HITS_TO_RETURN = 1;


    public GetAPIReverseGeocodeURLParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getReverseGeocodeLookupSettings().getDomain();
    }

    @Override
    protected String getPath() {
        return mSettings.getReverseGeocodeLookupSettings().getPath();
    }

    public String getURL(Waypoint point, int distance) {
        Map<String, String> parameters = new HashMap<>();

        // The point goes out in whatever text form Waypoint.toString produces, so changing that
        // method changes the request.
        parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getPointparameterName(), point.toString());
        parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getDistanceParameterName(), Integer.toString(distance));
        parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getTypeParameterName(),
                mSettings.getReverseGeocodeLookupSettings().getParameterValues().getTypeParameterValue());
        parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getHitsParameterName(), Integer.toString(HITS_TO_RETURN));
        parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getContentTypeParameterName(),
                mSettings.getReverseGeocodeLookupSettings().getParameterValues().getContentTypeParameterValue());
        // The app code is sent as the country parameter
        parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getCountryParameterName(), mAppCode);

        String url = getURL(parameters);

        // Logs the complete URL under TAG, including the app code sent in the country parameter.
        Logger.log(TAG, url);

        return url;

    }
}
