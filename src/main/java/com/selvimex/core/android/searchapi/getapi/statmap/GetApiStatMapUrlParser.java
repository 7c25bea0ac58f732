/*
 * Builds static map image URLs centred on one coordinate. The base URL comes from the GetAPI
 * domain, while the path, parameter names and fixed values come from the StaticMapApi section of
 * Settings. The coordinate and marker values are format strings from settings, filled in with the
 * latitude and longitude.
 */
package com.selvimex.core.android.searchapi.getapi.statmap;

import com.selvimex.core.android.searchapi.getapi.GetAPIURLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.StaticMapApi;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GetApiStatMapUrlParser extends GetAPIURLParser {

    private StaticMapApi mStaticMapApiSettings;

    public GetApiStatMapUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
        // The StaticMapApi section is read once here, and every later getURL call uses this stored
        // reference.
        mStaticMapApiSettings = settings.getStaticMapApi();
    }

    @Override
    protected String getPath() {
        return mStaticMapApiSettings.getPath();
    }

    public String getURL(double longitude, double latitude, int width, int height) {
        Map<String, String> parameters = new HashMap<>();

        // Locale.US makes the decimal separator a dot, so a latitude of 59.91 is written "59.91"
        // and not "59,91" on devices whose locale uses a comma.
        Locale locale = Locale.US;

        StaticMapApi.ParameterNames parameterNames = mStaticMapApiSettings.getParameterNames();
        StaticMapApi.ParameterValues parameterValues = mStaticMapApiSettings.getParameterValues();

        parameters.put(parameterNames.getZoomParameter(), parameterValues.getZoomParameter());
        parameters.put(parameterNames.getScaleParameter(), parameterValues.getScaleParameter());

        // The method takes longitude first, but the format receives latitude first, so the
        // configured pattern must expect latitude and then longitude.
        parameters.put(parameterNames.getCoordinateParameter(),
                String.format(locale, parameterValues.getCoordinateParameter(), latitude, longitude));

        // The marker value is a third format argument after the coordinates; String.format ignores
        // extra arguments, so a pattern with only two specifiers still works.
        parameters.put(parameterNames.getPointParameter(),
                String.format(locale, parameterValues.getPointParameter(), latitude, longitude, parameterValues.getPoiBlueCircleParameter()));

        // Height and width are sent as plain integer strings with no unit.
        parameters.put(parameterNames.getHeightParameter(), String.valueOf(height));

        parameters.put(parameterNames.getWidthParameter(), String.valueOf(width));

        return getURL(parameters);
    }

}
