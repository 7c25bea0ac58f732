/*
 * Read-only: with no setters or constructor, its three strings stay null unless filled by
 * reflection; headingId names the heading it sits under.
 */
package com.selvimex.core.android.mobilebackend.kli.model.api;

/**
 * One entry under a KLI heading: the record it points to and its text.
 */
public class Entry {

    private String selvimexRecordId;
    private String text;
    private String headingId;

    public String getSelvimexRecordId() {
        return selvimexRecordId;
    }

    public String getText() {
        return text;
    }

    public String getHeadingId() {
        return headingId;
    }
}
