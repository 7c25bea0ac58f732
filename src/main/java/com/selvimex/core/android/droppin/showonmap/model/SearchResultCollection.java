/*
 * Describes a result set as its map search results, a label and one representative item.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

import java.util.List;

public interface SearchResultCollection<S> {
	List<? extends SearchResult> getSearchResults();
	String getLabel();
	S getFirst();
}
