/*
 * Filled by Jackson with unknown keys skipped. Only name has a setter, so it is the one field code
 * can change after loading.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A subcategory of a search category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Subcategory {

    private String code;
    private String name;
    private String keyword;
    private String iconname;

    /**
     * The JSON key must use the same all-lowercase spelling as labelreference and iconname,
     * because Jackson derives the key from the getter name.
     */
    private String labelreference;

    public String getLabelreference() {
        return labelreference;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIconname() {
        return iconname;
    }

}
