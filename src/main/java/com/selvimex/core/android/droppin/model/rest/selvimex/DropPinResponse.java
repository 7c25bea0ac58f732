/*
 * Top-level response holding the drop-pin entity, the query string and a time value.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

public class DropPinResponse {
	private DropPinEntity dropPin;
	private String querySearch;
	/**
	 * The time is stored as raw text with no parsing.
	 */
	private String time;

	public DropPinEntity getDropPin() {
		return dropPin;
	}

	public String getQuerySearch() {
		return querySearch;
	}

	public String getTime() {
		return time;
	}

	public void setDropPin(DropPinEntity dropPin) {
		this.dropPin = dropPin;
	}

	public void setQuerySearch(String querySearch) {
		this.querySearch = querySearch;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
