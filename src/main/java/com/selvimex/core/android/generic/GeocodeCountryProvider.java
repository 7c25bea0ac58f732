/*
 * Returns the country as the geocode_country string resource, read through ResourceHelper on every
 * call.
 */
package com.selvimex.core.android.generic;

import app.resources.StringIds;
import com.selvimex.core.android.util.ResourceHelper;

public class GeocodeCountryProvider implements CountryProvider {

    @Override
    public String getCountry() {
        return ResourceHelper.getString2(StringIds.geocode_country);
    }

}
