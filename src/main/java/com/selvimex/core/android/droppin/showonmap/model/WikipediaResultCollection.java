/*
 * Holds Wikipedia results for the map together with a lookup from page-id text to WikipediaUI. It
 * takes no label parameter, so getLabel always returns the constant "Wikipedia".
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

import java.util.List;
import java.util.Map;

public class WikipediaResultCollection implements KeyedResultCollection<WikipediaUI> {
	private Map<String, WikipediaUI> wikipediaById;
	private List<WikipediaResult> items;

	public WikipediaResultCollection(Map<String, WikipediaUI> wikipediaById, List<WikipediaResult> items) {
		this.wikipediaById = wikipediaById;
		this.items = items;
	}

	@Override
	public List<? extends SearchResult> getSearchResults() {
		return items;
	}

	@Override
	public WikipediaUI getById(String id) {
		return wikipediaById.get(id);
	}

	@Override
	public WikipediaUI getFirst() {
		// The first value depends on the map's iteration order. With an empty map, the [0] index
		// throws ArrayIndexOutOfBoundsException.
		return wikipediaById.values().toArray(new WikipediaUI[0])[0];
	}

	@Override
	public String getLabel() {
		return "Wikipedia";
	}
}
