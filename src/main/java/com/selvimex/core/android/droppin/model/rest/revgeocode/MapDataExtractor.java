/*
 * Collects string constants for area types and result quality, and turns a list of GeoAreas into a
 * map from area type to area name. The class has no state, so one instance can be reused for any
 * number of conversions.
 */
package com.selvimex.core.android.droppin.model.rest.revgeocode;

import com.selvimex.core.android.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class MapDataExtractor {

    public static final String CITY_TAG = "CITY";
    public static final String COUNTY_TAG = "REGION";
    public static final String STREET_TAG = "STREET";
    public static final String PROVINCE_TAG = "PROVINCE";
    public static final String MUNICIPALITY_TAG = "MUNICIPALITY";
    public static final String DISTRICT_TAG = "NEIGHBORHOOD";
    public static final String POST_CODE_TAG = "POSTCODE";
    public static final String RESULT_QUALITY_NO_HIT = "NO_HIT";



    public MapDataExtractor() {

    }



    /**
     * Returns null, not an empty map, for a null or empty list; a list whose entries all lack a
     * name or type gives an empty map instead.
     */
    public HashMap<String, String> convertGeoAreaListToMap(List<GeoAreas> geoAreas) {
        if (geoAreas == null || geoAreas.isEmpty()) return null;

        HashMap<String, String> map = new HashMap<>();
        for (GeoAreas area : geoAreas) {
            // Entries that StringUtil.anyEmpty flags are dropped, and the containsKey check keeps
            // the first name seen per type, e.g. two MUNICIPALITY entries give the earlier name.
            if (!StringUtil.anyEmpty(area.getAreaName(), area.getAreaType()) &&
                    !map.containsKey(area.getAreaType())) {
                map.put(area.getAreaType(), area.getAreaName());
            }
        }

        return map;
    }

}
