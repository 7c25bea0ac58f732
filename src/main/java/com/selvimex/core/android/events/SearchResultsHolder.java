/*
 * Holds a list of SearchResult subtypes by reference, without copying, so later changes to the
 * caller's list show through getResults.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

import java.util.List;

public class SearchResultsHolder {
    private List<? extends SearchResult> results;

    public SearchResultsHolder(List<? extends SearchResult> list) {
        this.results = list;
    }

    public List<? extends SearchResult> getResults() {
        return this.results;
    }
}
