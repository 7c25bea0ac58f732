package com.selvimex.core.android.api.model;

/**
 * Both methods throw a NullPointerException on every call.
 */
public class ReviewSource {

    public boolean isAvailable() {
        throw null;
    }

    public String getTitle() {
        throw null;
    }
}
