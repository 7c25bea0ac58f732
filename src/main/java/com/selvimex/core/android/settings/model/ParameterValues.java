/*
 * Jackson fills this from the settings JSON in the same way as ParameterNames, and each field
 * pairs with the ParameterNames field of the same name. Every value, including the default maximum
 * distance, is kept as text. A caller needing a number must parse it and handle a null or
 * non-numeric string.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Fixed query parameter values of the suggestion service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParameterValues {

    private String key;
    private String profile;
    private String length;
    private String count;

    public String getKey() {
        return key;
    }

    public String getProfile() {
        return profile;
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

    private String defaultMaxDistance;

    public String getDefaultMaxDistance() {
        return defaultMaxDistance;
    }
}
