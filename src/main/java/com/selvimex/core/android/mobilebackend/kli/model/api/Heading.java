/*
 * Read-only: style, text and the entry list stay null unless filled by reflection, and getEntries
 * returns the held list itself.
 */
package com.selvimex.core.android.mobilebackend.kli.model.api;

import java.util.List;

/**
 * A KLI heading: its style, text and the entries listed under it.
 */
public class Heading {

    private String style;
    private String text;
    private List<Entry> entries;

    public String getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public List<Entry> getEntries() {
        return entries;
    }
}
