/*
 * Jackson fills this from the settings JSON: two base paths, one for search by name and one for
 * search near a point, plus a single set of nested parameter names and values not split by path.
 * Unknown keys are skipped; absent keys read null, or 0 for the int. Inside this class the nested
 * ParameterNames and ParameterValues hide the like-named settings.model types.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Station search service paths and query parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationServiceSettings {

    private String locationNameBasePath;
    private String locationNearbyBasePath;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getLocationNameBasePath() {
        return locationNameBasePath;
    }

    public String getLocationNearbyBasePath() {
        return locationNearbyBasePath;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParameterNames {

        private String locationLatitude;
        private String locationLongitude;
        /**
         * The key name only; the stop count itself is the int field of the same name in
         * ParameterValues.
         */
        private String maxNumberOfStops;
        private String authenticationKey;
        private String language;
        private String responseEncoding;
        private String responseFormat;
        private String userInputKey;

        public String getLocationLatitude() {
            return locationLatitude;
        }

        public String getLocationLongitude() {
            return locationLongitude;
        }

        public String getMaxNumberOfStops() {
            return maxNumberOfStops;
        }

        public String getAuthenticationKey() {
            return authenticationKey;
        }

        public String getLanguage() {
            return language;
        }

        public String getResponseEncoding() {
            return responseEncoding;
        }

        public String getResponseFormat() {
            return responseFormat;
        }

        public String getUserInputKey() {
            return userInputKey;
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParameterValues {

        private String responseEncoding;
        private String responseFormat;
        /**
         * The only numeric parameter value in this package. Jackson reads it as an int, so a JSON
         * string that doesn't parse as a number fails the load. An absent key gives 0.
         */
        private int maxNumberOfStops;

        public String getResponseEncoding() {
            return responseEncoding;
        }

        public String getResponseFormat() {
            return responseFormat;
        }

        public int getMaxNumberOfStops() {
            return maxNumberOfStops;
        }

    }
}
