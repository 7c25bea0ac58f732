/*
 * Serves as the base for keyed collections of tip or event results. It keeps the result list for
 * the map, a lookup from id to proposition and a label. It stores the list and map exactly as
 * passed in.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

import java.util.List;
import java.util.Map;

public abstract class PropositionResultCollection<T extends PropositionUI, V extends PropositionResult<T>>
        implements KeyedResultCollection<T> {

	private final Map<String, T> propositionsById;
	private final List<V> items;
	private final String label;

	public PropositionResultCollection(Map<String, T> propositionsById, List<V> items, String label) {
		this.propositionsById = propositionsById;
		this.items = items;
		this.label = label;
	}

	@Override
	public List<? extends SearchResult> getSearchResults() {
		return items;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public T getById(String id) {
		return propositionsById.get(id);
	}

	@Override
	public T getFirst() {
		// The unchecked cast is sound because every value in propositionsById has type T. The
		// first value depends on the map's iteration order, and an empty map makes the [0] index
		// throw ArrayIndexOutOfBoundsException.
		return (T) propositionsById.values().toArray(new PropositionUI[0])[0];
	}
}
