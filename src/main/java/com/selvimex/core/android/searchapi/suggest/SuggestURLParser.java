/*
 * Builds the suggest request URL from the suggestion settings: the base URL and path come from
 * those settings, and every query parameter name except the coordinate names is configured there
 * too. getURL(String, Location) gathers the parameters into a map and hands them to the inherited
 * getURL(Map) to assemble the final address.
 */
package com.selvimex.core.android.searchapi.suggest;

import android.location.Location;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.ParameterNames;
import com.selvimex.core.android.settings.model.ParameterValues;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.SuggestionSettings;

import java.util.HashMap;
import java.util.Map;

public class SuggestURLParser extends URLParser{

    private static final String XCOORD_PARAM_NAME = "xcoord";
    private static final String YCOORD_PARAM_NAME = "ycoord";
    private static final String SUGGEST_LENGTH_NAME = "suggest_length";

    public SuggestURLParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getSuggestionSettings().getDomain();
    }

    @Override
    protected String getPath() {
        return mSettings.getSuggestionSettings().getPath();
    }

    public String getURL(String suggestString, Location location) {

        final SuggestionSettings suggestSettings = mSettings.getSuggestionSettings();

        // A HashMap gives no fixed parameter order, and a repeated key keeps only its last value.
        final Map<String, String> params = new HashMap<>();
        final ParameterNames paramNames = suggestSettings.getParameterNames();
        final ParameterValues paramValues = suggestSettings.getParameterValues();

        // The country parameter carries the app code passed to the constructor.
        params.put(paramNames.getCountry(), mAppCode);
        params.put(paramNames.getKey(), paramValues.getKey());
        params.put(paramNames.getProfile(), paramValues.getProfile());
        params.put(paramNames.getSearchWord(), suggestString);

        // The length parameter is sent only when its name is configured; a null name leaves it
        // out.
        if (paramNames.getLength() != null) {
            params.put(paramNames.getLength(), paramValues.getLength());
        }

        params.put(paramNames.getCount(), paramValues.getCount());

        // Coordinates use fixed names and are sent only with a location: longitude as x and
        // latitude as y, each as String.valueOf of the double, e.g. 12.5 becomes "12.5".
        if(location != null) {
            params.put(XCOORD_PARAM_NAME, String.valueOf(location.getLongitude()));
            params.put(YCOORD_PARAM_NAME, String.valueOf(location.getLatitude()));
        }

        return getURL(params);
    }
}
