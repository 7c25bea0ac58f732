/*
 * Holder for a search tag string, with no other behaviour.
 */
package com.selvimex.core.android.map.search.event;

public class SearchKey {
    public final String searchTag;

    public SearchKey(String searchTag) {
        this.searchTag = searchTag;
    }
}
