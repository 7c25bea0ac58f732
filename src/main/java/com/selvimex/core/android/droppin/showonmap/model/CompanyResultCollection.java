/*
 * Holds company results for the map, a lookup from id to CompanyUI, and a display label. The list
 * and map are stored exactly as passed in, so any change made through the caller's references
 * shows up here.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.showonmap.result.company.CompanyResult;

import java.util.List;
import java.util.Map;

public class CompanyResultCollection implements KeyedResultCollection<CompanyUI> {
	private final List<CompanyResult> results;
	private final Map<String, CompanyUI> companiesById;
	private final String label;

	public CompanyResultCollection(List<CompanyResult> results, Map<String, CompanyUI> companiesById, String label) {
		this.results = results;
		this.companiesById = companiesById;
		this.label = label;
	}

	@Override
	public List<? extends com.selvimex.core.android.searchapi.generic.model.search.SearchResult> getSearchResults() {
		return results;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public CompanyUI getById(String id) {
		return companiesById.get(id);
	}

	@Override
	public CompanyUI getFirst() {
		// Returns the value the map's iteration yields first, which for a HashMap need not be the
		// first company inserted. With an empty map, the [0] index throws
		// ArrayIndexOutOfBoundsException.
		return companiesById.values().toArray(new CompanyUI[] {})[0];
	}
}
