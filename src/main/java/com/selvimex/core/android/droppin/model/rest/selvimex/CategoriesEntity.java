/*
 * Plain data holder for one category: a code, a name, a hit count and its list of companies.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

import java.util.List;

public class CategoriesEntity {
	private String code;
	private List<CompaniesEntity> companies;
	/**
	 * Stays 0 when never set, and nothing checks it against the size of companies.
	 */
	private int hits;
	private String name;

	public String getCode() {
		return code;
	}

	public List<CompaniesEntity> getCompanies() {
		return companies;
	}

	public int getHits() {
		return hits;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCompanies(List<CompaniesEntity> companies) {
		this.companies = companies;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setName(String name) {
		this.name = name;
	}

}
