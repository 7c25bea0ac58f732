/*
 * Event with a query string and a SearchViewState option; the one-argument constructor leaves
 * option null.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.search.results.SearchViewState;

public class SearchQuery {
    public String query;
    public SearchViewState option;

    public SearchQuery(String str) {
        this.query = str;
    }

    public SearchQuery(String str, SearchViewState searchViewState) {
        this.query = str;
        this.option = searchViewState;
    }
}
