package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson writes the properties in this order and leaves out any that are null.
 */
@JsonPropertyOrder({"domain", "path", "parameterNames", "parameterValues"})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CompanyDetailPageSettings {


    @JsonProperty("domain")
    private String domain;
    @JsonProperty("parameterNames")
    private ParameterNames parameterNames;
    @JsonProperty("parameterValues")
    private ParameterValues parameterValues;
    @JsonProperty("path")
    private String path;

    /**
     * @return Domain part of the web url.
     */
    @JsonProperty("domain")
    public String getDomain() {
        return domain;
    }

    /**
     * @return Present parameter names used in the web url.
     */
    @JsonProperty("parameterNames")
    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    /**
     * @return Values for some parameter names used in the web url.
     */
    @JsonProperty("parameterValues")
    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    /**
     * @return Path part of the web url.
     */
    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("domain")
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @JsonProperty("parameterNames")
    public void setParameterNames(ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }

    @JsonProperty("parameterValues")
    public void setParameterValues(ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

    @JsonProperty("path")
    public void setPath(String path) {
        this.path = path;
    }

    // Holds values, as opposed to ParameterNames, which holds the names of the URL parameters.
    @JsonPropertyOrder("indexParameter")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static final class ParameterValues {

        @JsonProperty("indexParameter")
        private String indexParameter;

        /**
         * @return parameter id value for any specific page.
         */
        @JsonProperty("indexParameter")
        public String getIndexParameter() {
            return indexParameter;
        }

        @JsonProperty("indexParameter")
        public void setIndexParameter(String indexParameter) {
            this.indexParameter = indexParameter;
        }
    }

    // indexParameter exists in both nested classes: in ParameterNames it is a parameter name, in
    // ParameterValues it is that parameter's value.
    @JsonPropertyOrder({"selvimexIDParameter", "searchWordParameter", "indexParameter"})
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static final class ParameterNames {

        // The JSON key keeps the ID capitals exactly; renaming it would stop the property binding.
        @JsonProperty("selvimexIDParameter")
        private String selvimexIDParameter;
        @JsonProperty("indexParameter")
        private String indexParameter;
        @JsonProperty("searchWordParameter")
        private String searchWordParameter;

        /**
         * @return Name of the selvimex id parameter found in the web url.
         */
        @JsonProperty("selvimexIDParameter")
        public String getSelvimexIDParameter() {
            return selvimexIDParameter;
        }

        /**
         * @return Name of the parameter id used in the web url.
         */
        @JsonProperty("indexParameter")
        public String getIndexParameter() {
            return indexParameter;
        }

        /**
         * @return Name of the search word parameter found in the web url.
         */
        @JsonProperty("searchWordParameter")
        public String getSearchWordParameter() {
            return searchWordParameter;
        }

        @JsonProperty("selvimexIDParameter")
        public void setSelvimexIDParameter(String selvimexIDParameter) {
            this.selvimexIDParameter = selvimexIDParameter;
        }

        @JsonProperty("indexParameter")
        public void setIndexParameter(String indexParameter) {
            this.indexParameter = indexParameter;
        }

        @JsonProperty("searchWordParameter")
        public void setSearchWordParameter(String searchWordParameter) {
            this.searchWordParameter = searchWordParameter;
        }
    }
}
