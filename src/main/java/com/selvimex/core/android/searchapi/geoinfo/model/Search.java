/*
 * Wrapper object whose only content is a search model from the getapi package, held under the
 * property "search".
 */
package com.selvimex.core.android.searchapi.geoinfo.model;

public class Search 
{
	private com.selvimex.core.android.searchapi.getapi.model.Search search;

	public com.selvimex.core.android.searchapi.getapi.model.Search getSearch() {
		return search;
	}

	public void setSearch(com.selvimex.core.android.searchapi.getapi.model.Search locationSearch) {
		this.search = locationSearch;
	}
}
