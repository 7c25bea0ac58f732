/*
 * Event holding a SearchViewState in a public, mutable target field set at construction.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.search.results.SearchViewState;

public class TargetHolder {
    public SearchViewState target;

    public TargetHolder(SearchViewState searchViewState) {
        this.target = searchViewState;
    }
}
