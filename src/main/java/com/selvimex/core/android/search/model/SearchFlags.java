/*
 * Holds two fixed booleans built from a first-page flag and a cache flag; the one-argument
 * constructor sets the cache flag to false.
 */
package com.selvimex.core.android.search.model;

public class SearchFlags{
    public final boolean primary;
    public final boolean secondary;

    public SearchFlags(boolean firstPage, boolean cache) {
        primary = firstPage;
        secondary = cache;
    }

    public SearchFlags(boolean firstPage) {
        this(firstPage, false);
    }
}
