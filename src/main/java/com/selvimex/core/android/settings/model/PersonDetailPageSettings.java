/*
 * Filled by Jackson, which skips unknown keys and leaves domain or path null when absent; nothing
 * here joins the two or checks for slashes.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Domain and path of the person detail web page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonDetailPageSettings {

    private String domain;
    private String path;

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

}
