/*
 * Builds forward geocoding request URLs on the GetAPI domain. The path and every query parameter
 * name come from Settings, and the content type value is fixed there too. The country is set once
 * at construction, while the search term, offset and hit count change with each call.
 */
package com.selvimex.core.android.searchapi.getapi.geocoding;

import com.selvimex.core.android.searchapi.getapi.GetAPIURLParser;
import com.selvimex.core.android.settings.model.Settings;

import java.util.HashMap;
import java.util.Map;

public class GetAPIGeocodeURLParser extends GetAPIURLParser {

    String mCountry;

    public GetAPIGeocodeURLParser(Settings settings, String apiKey, String country) {
        super(settings, apiKey);

        mCountry = country;
    }

    @Override
    protected String getPath() {
        return mSettings.getGetApiGeocodePath();
    }

    public String getURL(String searchTerm, int offset, int hits) {

        // A HashMap keeps one value per name, so if two settings share a parameter name the later
        // put wins; for getURL("Oslo", 20, 10) the offset is sent as "20" and the hit count as
        // "10".
        Map<String, String> parameters = new HashMap<>();

        parameters.put(mSettings.getGetApiLocationNameParameter(), searchTerm);
        parameters.put(mSettings.getGetApiContentTypeParameter(), mSettings.getGetApiContentTypeValue());
        parameters.put(mSettings.getGetApiCountryParameter(), mCountry);
        parameters.put(mSettings.getGetApiHitsParameter(), Integer.toString(hits));
        parameters.put(mSettings.getGetApiOffsetParameter(), Integer.toString(offset));
        return getURL(parameters);
    }

}
