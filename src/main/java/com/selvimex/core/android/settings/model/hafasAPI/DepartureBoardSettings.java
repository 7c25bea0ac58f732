/*
 * Jackson builds this from the settings JSON in three parts: the service path, the nested
 * ParameterNames with every query key a departure request can use, and the nested ParameterValues
 * with fixed values for three of those keys. Unknown keys are skipped at every level, and an
 * absent part reads null. Inside this class the names ParameterNames and ParameterValues mean the
 * nested types, not the like-named settings.model types; other code reaches them as
 * DepartureBoardSettings.ParameterNames and DepartureBoardSettings.ParameterValues.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Departure board service path and query parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepartureBoardSettings {

    private String servicePath;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getServicePath() {
        return servicePath;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    /**
     * Key names only. Values for the id, date, time, key, language and destination must come from
     * the caller, while encoding, format and disableEquivs pair with ParameterValues by field
     * name.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParameterNames {

        private String publicTransportId;
        private String date;
        private String time;
        private String authenticationKey;
        private String language;
        private String responseEncoding;
        private String responseFormat;
        private String disableEquivs;
        private String destinationStationId;

        public String getPublicTransportId() {
            return publicTransportId;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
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

        public String getDisableEquivs() {
            return disableEquivs;
        }

        public String getDestinationStationId() {
            return destinationStationId;
        }

    }

    /**
     * Each field matches the like-named field of ParameterNames, giving both name and value for
     * each fixed query pair; all are text and null when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParameterValues {

        private String responseEncoding;
        private String responseFormat;
        private String disableEquivs;

        public String getResponseEncoding() {
            return responseEncoding;
        }

        public String getResponseFormat() {
            return responseFormat;
        }

        public String getDisableEquivs() {
            return disableEquivs;
        }

    }
}
