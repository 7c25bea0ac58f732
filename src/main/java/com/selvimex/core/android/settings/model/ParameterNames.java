/*
 * Jackson fills this from the settings JSON. Each field holds the name of a query parameter, not
 * its value. The key, profile, length, count and version fields pair by name with ParameterValues,
 * which holds fixed values for them. Unknown keys are skipped, and a key absent from the JSON
 * leaves its getter returning null. With Jackson's default settings the private fields are set
 * directly even without setters, because each has a public getter.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Query parameter names of the suggestion service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParameterNames {

    private String country;
    private String key;
    private String profile;
    private String searchWord;
    private String length;
    private String count;

    public String getCountry() {
        return country;
    }

    public String getKey() {
        return key;
    }

    public String getProfile() {
        return profile;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getLength() {
        return length;
    }

    public String getCount() {
        return count;
    }

    private String version;

    public String getVersion() {
        return version;
    }

    private String selvimexId;

    public String getSelvimexId() {
        return selvimexId;
    }

    /**
     * The four location keys are separate entries, and nothing here ties them together, so a
     * caller must check each one it uses.
     */
    private String longitudeParameter;

    public String getLongitudeParameter() {
        return longitudeParameter;
    }

    private String latitudeParameter;

    public String getLatitudeParameter() {
        return latitudeParameter;
    }

    private String maxDistanceParameter;

    public String getMaxDistanceParameter() {
        return maxDistanceParameter;
    }

    private String geoParameter;

    public String getGeoParameter() {
        return geoParameter;
    }

    private String fromParameter;

    public String getFromParameter() {
        return fromParameter;
    }

    private String toParameter;

    public String getToParameter() {
        return toParameter;
    }
}
