/*
 * Maps a JSON settings object to and from Java through Jackson annotations: a path string plus two
 * nested objects, ParameterNames and ParameterValues. Jackson fills each level through its
 * setters. Any JSON key with no declared property at that level goes into that level's own
 * additionalProperties map, and is written back out next to the declared keys, so unknown keys
 * survive a read and a write. Null properties are left out of the output, and each order list
 * fixes the order of the written keys. equals and hashCode at every level cover the declared
 * fields and the extras map, and the outer ones recurse into the nested objects.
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
public class InfopageApiSettings {

    @JsonProperty("path")
    private String path;
    @JsonProperty("parameterNames")
    private ParameterNames parameterNames;
    @JsonProperty("parameterValues")
    private ParameterValues parameterValues;
    // Catch-all for JSON keys that match no declared property of this object. It starts empty, and
    // the shown code only ever adds to it, so a key seen twice keeps its last value. It takes part
    // in equals and hashCode, so two settings that differ only in an unknown key are unequal.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Demands the exact class rather than an instanceof test, so an instance of a subclass is
        // unequal to any object but itself, and the comparison stays symmetric.
        if (InfopageApiSettings.class != o.getClass()) {
            return false;
        }

        final InfopageApiSettings settings = (InfopageApiSettings) o;
        // Each block treats two nulls as equal and a null against a non-null as unequal; otherwise
        // it defers to the member's own equals. The first mismatch returns false. Nested objects
        // go through their own equals, so equality needs matching names, values and extra keys at
        // every level.
        if (this.additionalProperties == null) {
            if (settings.additionalProperties != null) {
                return false;
            }
        } else if (!(this.additionalProperties.equals(settings.additionalProperties))) {
            return false;
        }

        if (this.parameterNames == null) {
            if (settings.parameterNames != null) {
                return false;
            }
        } else if (!(this.parameterNames.equals(settings.parameterNames))) {
            return false;
        }

        if (this.parameterValues == null) {
            if (settings.parameterValues != null) {
                return false;
            }
        } else if (!(this.parameterValues.equals(settings.parameterValues))) {
            return false;
        }

        if (this.path == null) {
            if (settings.path != null) {
                return false;
            }
        } else if (!(this.path.equals(settings.path))) {
            return false;
        }

        return true;
    }

    // Jackson calls this while writing and emits each map entry as a key of this object, beside
    // path and the nested objects. The map itself is returned, so changes made through it alter
    // the output and the results of equals and hashCode.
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
        // Starts from 31 and folds in each member with a multiplier of 31, over the same four
        // members equals compares, so equal objects hash alike. With an empty extras map (hash 0)
        // and all fields null, the result goes 31, 961, 29791, 923521. Products past the int range
        // wrap without error.
        int result = 31 + ((this.additionalProperties == null) ? 0 : this.additionalProperties.hashCode());
        result = (result * 31) + ((this.parameterNames == null) ? 0 : this.parameterNames.hashCode());
        result = (result * 31) + ((this.parameterValues == null) ? 0 : this.parameterValues.hashCode());
        result = (result * 31) + ((this.path == null) ? 0 : this.path.hashCode());
        return result;
    }

    // Jackson calls this for every incoming key that has no declared property at the top level. A
    // put under a name already present replaces the earlier value. The value is stored as given,
    // whether it is a scalar, a map or a list from the JSON.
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

        // The output order here is countryParameter, profileParameter, keyParameter; a null one is
        // left out of the written JSON.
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
            if (o == null) {
                return false;
            }
            // Compares the runtime classes of both sides. Since this class is final, that gives
            // the same exact-type match as the outer class.
            if (this.getClass() != o.getClass()) {
                return false;
            }

            // Same null-aware, member-by-member comparison as the outer class. The order of the
            // checks only decides which mismatch is found first, not the result.
            final ParameterValues values = (ParameterValues) o;
            if (this.additionalProperties == null) {
                if (values.additionalProperties != null) {
                    return false;
                }
            } else if (!(this.additionalProperties.equals(values.additionalProperties))) {
                return false;
            }

            if (this.countryParameter == null) {
                if (values.countryParameter != null) {
                    return false;
                }
            } else if (!(this.countryParameter.equals(values.countryParameter))) {
                return false;
            }

            if (this.keyParameter == null) {
                if (values.keyParameter != null) {
                    return false;
                }
            } else if (!(this.keyParameter.equals(values.keyParameter))) {
                return false;
            }

            if (this.profileParameter == null) {
                if (values.profileParameter != null) {
                    return false;
                }
            } else if (!(this.profileParameter.equals(values.profileParameter))) {
                return false;
            }

            return true;
        }

        // Returns the live map. Entries put here are written as keys next to the three parameter
        // fields of this values object.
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
            // Same 31-based fold over the extras map and the three strings. Example: empty map,
            // countryParameter "a" (hash 97), the rest null gives 31, then 31*31+97=1058, then
            // 32798, then 1016738.
            int result = 31 + ((this.additionalProperties == null) ? 0 : this.additionalProperties.hashCode());
            result = (result * 31) + ((this.countryParameter == null) ? 0 : this.countryParameter.hashCode());
            result = (result * 31) + ((this.keyParameter == null) ? 0 : this.keyParameter.hashCode());
            result = (result * 31) + ((this.profileParameter == null) ? 0 : this.profileParameter.hashCode());
            return result;
        }

        // Gathers unknown keys found inside the parameterValues object only; they never reach the
        // outer object's map.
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
    @JsonPropertyOrder({"profileParameter", "keyParameter", "countryParameter", "selvimexIDParameter"})
    public static final class ParameterNames {

        // Unlike ParameterValues, this level also carries selvimexIDParameter, and its output
        // starts with profileParameter.
        @JsonProperty("profileParameter")
        private String profileParameter;
        @JsonProperty("keyParameter")
        private String keyParameter;
        @JsonProperty("countryParameter")
        private String countryParameter;
        @JsonProperty("selvimexIDParameter")
        private String selvimexIDParameter;
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (this.getClass() != o.getClass()) {
                return false;
            }

            // Compares five members, the extras map and four strings, with the same null rules as
            // the other equals methods.
            final ParameterNames names = (ParameterNames) o;
            if (this.additionalProperties == null) {
                if (names.additionalProperties != null) {
                    return false;
                }
            } else if (!(this.additionalProperties.equals(names.additionalProperties))) {
                return false;
            }

            if (this.countryParameter == null) {
                if (names.countryParameter != null) {
                    return false;
                }
            } else if (!(this.countryParameter.equals(names.countryParameter))) {
                return false;
            }

            if (this.selvimexIDParameter == null) {
                if (names.selvimexIDParameter != null) {
                    return false;
                }
            } else if (!(this.selvimexIDParameter.equals(names.selvimexIDParameter))) {
                return false;
            }

            if (this.keyParameter == null) {
                if (names.keyParameter != null) {
                    return false;
                }
            } else if (!(this.keyParameter.equals(names.keyParameter))) {
                return false;
            }

            if (this.profileParameter == null) {
                if (names.profileParameter != null) {
                    return false;
                }
            } else if (!(this.profileParameter.equals(names.profileParameter))) {
                return false;
            }

            return true;
        }

        // Returns the live map, whose entries are written beside the four name fields.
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

        /**
         * @return the profile
         */
        @JsonProperty("profileParameter")
        public String getProfileParameter() {
            return profileParameter;
        }

        // The order of the multiplications matters only for spreading values. It must cover
        // exactly the fields that equals checks, including selvimexIDParameter.
        @Override
        public int hashCode() {
            // With an empty extras map and every field null, the steps give 31, 961, 29791, 923521
            // and finally 28629151.
            int result = 31 + ((this.additionalProperties == null) ? 0 : this.additionalProperties.hashCode());
            result = (result * 31) + ((this.countryParameter == null) ? 0 : this.countryParameter.hashCode());
            result = (result * 31) + ((this.selvimexIDParameter == null) ? 0 : this.selvimexIDParameter.hashCode());
            result = (result * 31) + ((this.keyParameter == null) ? 0 : this.keyParameter.hashCode());
            result = (result * 31) + ((this.profileParameter == null) ? 0 : this.profileParameter.hashCode());
            return result;
        }

        // Gathers unknown keys found inside the parameterNames object into this level's own map; a
        // repeated name overwrites.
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
