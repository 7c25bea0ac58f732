/*
 * Plain mutable holder of the id and rev strings; both are null until set, and the setters store
 * any value without checks.
 */
package com.selvimex.core.android.emma.model;

/**
 * Id and revision of the settings instruction of an EMMA document.
 */
public class Revision {
    private String id;
    private String rev;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }
}
