/*
 * Maps another JSON settings object with the same layout as InfopageApiSettings: a path plus
 * nested ParameterNames and ParameterValues. Each level keeps unknown JSON keys in its own extras
 * map and writes them back out. Here ParameterNames also carries otfIDParameter. equals is a
 * single chain of null-aware tests joined by &&. hashCode starts at zero, adds each field and
 * multiplies by 31, then adds the extras map last.
 */
package com.selvimex.core.android.settings.model.mobilebackend;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"path", "parameterNames", "parameterValues"})
@SuppressWarnings("PublicInnerClass")
public class KliApiSettings {

    @JsonProperty("path")
    private String path;
    @JsonProperty("parameterNames")
    private ParameterNames parameterNames;
    @JsonProperty("parameterValues")
    private ParameterValues parameterValues;
    // Holds JSON keys with no declared property at the top level; Jackson fills it through the
    // any-setter and writes it back through the any-getter. It counts in equals and hashCode.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null and any other runtime class are unequal, so a subclass instance never equals a
        // plain one.
        if (o == null || KliApiSettings.class != o.getClass()) {
            return false;
        }
        KliApiSettings that = (KliApiSettings) o;
        // Each negated conditional holds when the two members match: both null, or this one
        // non-null and equal to the other's. The && chain stops at the first mismatch, so the
        // order of members only changes how early false comes back.
        return !(additionalProperties != null ? !additionalProperties.equals(that.additionalProperties) : that.additionalProperties != null) && !(parameterNames != null ? !parameterNames.equals(that.parameterNames)
                : that.parameterNames != null)
                && !(parameterValues != null ? !parameterValues.equals(that.parameterValues) : that.parameterValues != null) && !(path != null ? !path.equals(that.path) : that.path != null);
    }

    // Returns the map itself. Jackson writes its entries as top-level keys, and changes made
    // through it affect equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * @return the parameterNames
     */
    @JsonProperty("parameterNames")
    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    /**
     * @return the parameterValues
     */
    @JsonProperty("parameterValues")
    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    /**
     * @return the path
     */
    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        // Unlike the InfopageApiSettings fold, this one starts at 0, adds a member and then
        // multiplies by 31, and adds the extras map last without a multiply. It covers the four
        // members equals checks, so equal objects hash alike. Example: path "a" (hash 97), all
        // else null, empty map: 3007, 93217, 2889727, plus 0.
        int result = (path != null ? path.hashCode() : 0) * 31;
        result = (result + (parameterNames != null ? parameterNames.hashCode() : 0)) * 31;
        result = (result + (parameterValues != null ? parameterValues.hashCode() : 0)) * 31;
        result += (additionalProperties != null ? additionalProperties.hashCode() : 0);
        return result;
    }

    // Called by Jackson for each unknown top-level key; a later put under the same name replaces
    // the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * @param parameterNames the parameterNames to set
     */
    @JsonProperty("parameterNames")
    public void setParameterNames(ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }

    /**
     * @param parameterValues the parameterValues to set
     */
    @JsonProperty("parameterValues")
    public void setParameterValues(ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

    /**
     * @param path the path to set
     */
    @JsonProperty("path")
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Holds values of parameters.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({"countryParameter", "profileParameter", "keyParameter"})
    public static final class ParameterValues {

        @JsonProperty("countryParameter")
        private String countryParameter;
        @JsonProperty("profileParameter")
        private String profileParameter;
        @JsonProperty("keyParameter")
        private String keyParameter;
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Exact runtime class match; the class is final, so only ParameterValues instances can
            // pass.
            if (o == null || this.getClass() != o.getClass()) {
                return false;
            }
            ParameterValues that = (ParameterValues) o;
            // Same chained null-aware test over the extras map and the three strings.
            return !(additionalProperties != null ? !additionalProperties.equals(that.additionalProperties) : that.additionalProperties != null) && !(countryParameter != null ? !countryParameter.equals(that.countryParameter)
                    : that.countryParameter != null)
                    && !(keyParameter != null ? !keyParameter.equals(that.keyParameter) : that.keyParameter != null) && !(profileParameter != null ? !profileParameter.equals(that.profileParameter)
                    : that.profileParameter != null);
        }

        // Live map whose entries are written beside the three value fields.
        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        /**
         * @return the country parameter
         */
        @JsonProperty("countryParameter")
        public String getCountryParameter() {
            return countryParameter;
        }

        /**
         * @return the key
         */
        @JsonProperty("keyParameter")
        public java.lang.String getKeyParameter() {
            return keyParameter;
        }

        /**
         * @return the profile
         */
        @JsonProperty("profileParameter")
        public String getProfileParameter() {
            return profileParameter;
        }

        @Override
        public int hashCode() {
            // The members are folded in the order country, profile, key, then the extras map,
            // which is not the order equals uses. Both cover the same members, which is all the
            // equals and hashCode contract needs. With all fields null and an empty map the result
            // is 0.
            int result = (countryParameter != null ? countryParameter.hashCode() : 0) * 31;
            result = (result + (profileParameter != null ? profileParameter.hashCode() : 0)) * 31;
            result = (result + (keyParameter != null ? keyParameter.hashCode() : 0)) * 31;
            result += (additionalProperties != null ? additionalProperties.hashCode() : 0);
            return result;
        }

        // Stores unknown keys found inside parameterValues in this level's map only.
        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        /**
         * Sets country parameter.
         *
         * @param countryParameter the country
         */
        @JsonProperty("countryParameter")
        public void setCountryParameter(String countryParameter) {
            this.countryParameter = countryParameter;
        }

        /**
         * Sets the key parameter.
         *
         * @param keyParameter the key to set
         */
        @JsonProperty("keyParameter")
        public void setKeyParameter(String keyParameter) {
            this.keyParameter = keyParameter;
        }

        /**
         * Sets the profile parameter.
         *
         * @param profileParameter the profile to set
         */
        @JsonProperty("profileParameter")
        public void setProfileParameter(String profileParameter) {
            this.profileParameter = profileParameter;
        }
    }

    /**
     * Holds names of parameters.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({"profileParameter", "keyParameter", "countryParameter", "selvimexIDParameter", "otfIDParameter"})
    public static final class ParameterNames {

        @JsonProperty("profileParameter")
        private String profileParameter;
        @JsonProperty("keyParameter")
        private String keyParameter;
        @JsonProperty("countryParameter")
        private String countryParameter;
        @JsonProperty("selvimexIDParameter")
        private String selvimexIDParameter;
        // The getter and setter for this field carry no annotation, so this annotation gives the
        // property its JSON name. Jackson pairs the getter and setter with it through their
        // matching bean names, and the order list writes it last.
        @JsonProperty("otfIDParameter")
        private String otfIDParameter;
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || this.getClass() != o.getClass()) {
                return false;
            }
            ParameterNames that = (ParameterNames) o;
            // Compares six members, the extras map and five strings, including otfIDParameter.
            // Each uses the same both-null-or-equal rule, and the chain stops at the first
            // mismatch.
            return !(additionalProperties != null ? !additionalProperties.equals(that.additionalProperties) : that.additionalProperties != null) && !(countryParameter != null ? !countryParameter.equals(that.countryParameter)
                    : that.countryParameter != null)
                    && !(selvimexIDParameter != null ? !selvimexIDParameter.equals(that.selvimexIDParameter) : that.selvimexIDParameter != null) && !(keyParameter != null ? !keyParameter.equals(that.keyParameter)
                    : that.keyParameter != null)
                    && !(otfIDParameter != null ? !otfIDParameter.equals(that.otfIDParameter) : that.otfIDParameter != null)
                    && !(profileParameter != null ? !profileParameter.equals(that.profileParameter) : that.profileParameter != null);
        }

        // Live map written beside the five name fields.
        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        /**
         * @return the country
         */
        @JsonProperty("countryParameter")
        public String getCountryParameter() {
            return countryParameter;
        }

        /**
         * @return the selvimexIDParameter
         */
        @JsonProperty("selvimexIDParameter")
        public String getSelvimexIDParameter() {
            return selvimexIDParameter;
        }

        /**
         * @return the key
         */
        @JsonProperty("keyParameter")
        public java.lang.String getKeyParameter() {
            return keyParameter;
        }

        public String getOtfIDParameter() {
            return otfIDParameter;
        }

        /**
         * @return the profile
         */
        @JsonProperty("profileParameter")
        public String getProfileParameter() {
            return profileParameter;
        }

        @Override
        public int hashCode() {
            // Five strings are folded with a multiply after each, then the map is added. Example:
            // profileParameter "a" (hash 97), all else null, empty map: 3007, 93217, 2889727,
            // 89581537, and then 2777027647, which overflows int and wraps to -1517939649.
            int result = (profileParameter != null ? profileParameter.hashCode() : 0) * 31;
            result = (result + (keyParameter != null ? keyParameter.hashCode() : 0)) * 31;
            result = (result + (countryParameter != null ? countryParameter.hashCode() : 0)) * 31;
            result = (result + (selvimexIDParameter != null ? selvimexIDParameter.hashCode() : 0)) * 31;
            result = (result + (otfIDParameter != null ? otfIDParameter.hashCode() : 0)) * 31;
            result += (additionalProperties != null ? additionalProperties.hashCode() : 0);
            return result;
        }

        // Stores unknown keys found inside parameterNames; they stay out of the outer object's
        // map.
        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        /**
         * Sets country parameter.
         *
         * @param countryParameter the country
         */
        @JsonProperty("countryParameter")
        public void setCountryParameter(String countryParameter) {
            this.countryParameter = countryParameter;
        }

        /**
         * Sets the selvimexIDParameter.
         *
         * @param selvimexIDParameter the selvimexID to set
         */
        @JsonProperty("selvimexIDParameter")
        public void setSelvimexIDParameter(String selvimexIDParameter) {
            this.selvimexIDParameter = selvimexIDParameter;
        }

        /**
         * Sets the key parameter.
         *
         * @param keyParameter the key to set
         */
        @JsonProperty("keyParameter")
        public void setKeyParameter(String keyParameter) {
            this.keyParameter = keyParameter;
        }

        public void setOtfIDParameter(String otfIDParameter) {
            this.otfIDParameter = otfIDParameter;
        }

        /**
         * Sets the profile parameter.
         *
         * @param profileParameter the profile to set
         */
        @JsonProperty("profileParameter")
        public void setProfileParameter(String profileParameter) {
            this.profileParameter = profileParameter;
        }
    }
}
