/*
 * Bound by Jackson with unknown keys skipped. Domain and path locate the service, ParameterNames
 * gives each query key, and ParameterValues gives the fixed values for some of those keys. Absent
 * blocks come back null from their getters.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Domain, path and query parameters of the suggestion service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestionSettings {

    private String domain;
    private String path;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

}
