/*
 * Gson model for a list reply, holding the items of type T plus result_count, which is read from
 * JSON separately and is not derived from the list size.
 */
package com.selvimex.core.android.proposition.list.model.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropositionListResponse<T> {

	private List<T> list;
	@SerializedName("result_count")
	private int resultCount;

	public List<T> getList() {
		return list;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
}
