/*
 * Filled by Jackson with unknown keys skipped. Every field is text with no setter, and a field
 * absent from the JSON reads null. Nothing here builds the request, so whoever joins domain and
 * path and adds the other six values must handle any that are null.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the TNS page-view pixel: where it is sent and the fixed values it carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TNSLogging {

    private String domain;
    private String path;
    private String category;
    private String cpid;
    private String name;
    private String type;
    private String euidq;
    private String ref;

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public String getCategory() {
        return category;
    }

    public String getCpid() {
        return cpid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getEuidq() {
        return euidq;
    }

    public String getRef() {
        return ref;
    }

}
