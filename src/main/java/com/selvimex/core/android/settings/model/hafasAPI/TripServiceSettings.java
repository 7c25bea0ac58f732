/*
 * Jackson fills this from the settings JSON with three parts: the trip search path, the nested
 * names of every query key a trip request can carry, and fixed values for encoding, format and the
 * avoid option. Unknown keys are skipped at each level, and absent keys read null. Inside this
 * class the nested ParameterNames and ParameterValues hide the like-named settings.model types.
 * Other code reaches them as TripServiceSettings.ParameterNames and
 * TripServiceSettings.ParameterValues.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Trip search service path and query parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripServiceSettings {

    private String tripPath;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getTripPath() {
        return tripPath;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParameterNames {

        /**
         * Origin and destination each have a latitude key, a longitude key and a name key. Nothing
         * here says whether a request sends coordinates, a name or both.
         */
        private String originLatitude;
        private String originLongitude;
        private String originNameParameter;
        private String destinationLatitude;
        private String destinationLongitude;
        private String destinationNameParameter;
        /**
         * Unlike the other keys these two end in ParameterKey, and the JSON keys must repeat that
         * spelling exactly: dateParameterKey and timeParameterKey.
         */
        private String dateParameterKey;
        private String timeParameterKey;
        private String authenticationKey;
        private String language;
        private String responseEncoding;
        private String responseFormat;
        /**
         * A key name only; no value for it is configured here, so the caller decides what to send
         * under it.
         */
        private String searchForArrival;
        /**
         * The eight use...Name fields give one key per transport kind, from flight to ferry.
         * ParameterValues holds no value for any of them; its only option value is
         * avoidOptionValue.
         */
        private String useFlightName;
        private String useTrainName;
        private String useBusName;
        private String useTramName;
        private String useMetroName;
        private String useExpBoatName;
        private String useShipName;
        private String useFerryName;

        public String getOriginLatitude() {
            return originLatitude;
        }

        public String getOriginLongitude() {
            return originLongitude;
        }

        public String getOriginNameParameter() {
            return originNameParameter;
        }

        public String getDestinationLatitude() {
            return destinationLatitude;
        }

        public String getDestinationLongitude() {
            return destinationLongitude;
        }

        public String getDestinationNameParameter() {
            return destinationNameParameter;
        }

        public String getDateParameterKey() {
            return dateParameterKey;
        }

        public String getTimeParameterKey() {
            return timeParameterKey;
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

        public String getSearchForArrival() {
            return searchForArrival;
        }

        public String getUseFlightName() {
            return useFlightName;
        }

        public String getUseTrainName() {
            return useTrainName;
        }

        public String getUseBusName() {
            return useBusName;
        }

        public String getUseTramName() {
            return useTramName;
        }

        public String getUseMetroName() {
            return useMetroName;
        }

        public String getUseExpBoatName() {
            return useExpBoatName;
        }

        public String getUseShipName() {
            return useShipName;
        }

        public String getUseFerryName() {
            return useFerryName;
        }

    }

    /**
     * responseEncoding and responseFormat pair by field name with the same fields of
     * ParameterNames.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParameterValues {

        private String responseEncoding;
        private String responseFormat;
        /**
         * Text with no matching field in ParameterNames, so this class does not fix which key the
         * value is sent under.
         */
        private String avoidOptionValue;

        public String getResponseEncoding() {
            return responseEncoding;
        }

        public String getResponseFormat() {
            return responseFormat;
        }

        public String getAvoidOptionValue() {
            return avoidOptionValue;
        }

    }
}
