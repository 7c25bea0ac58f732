/*
 * Bound by Jackson with unknown keys skipped. It uses the same ParameterNames and ParameterValues
 * types as SuggestionSettings, so both services read query keys and fixed values through one
 * shape. Any absent key leaves its getter null.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Domain and path of a partner search API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnerApiSearchMobileBasicSettings {

    private String domain;
    private String path;

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    private ParameterNames parameterNames;

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    private ParameterValues parameterValues;

    public ParameterValues getParameterValues() {
        return parameterValues;
    }
}
