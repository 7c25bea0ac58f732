/*
 * Event holding a SearchViewState in a public, mutable field named destination.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.search.results.SearchViewState;

public class SortOrderHolder {
    public SearchViewState destination;

    public SortOrderHolder(SearchViewState searchViewState) {
        this.destination = searchViewState;
    }
}
