/*
 * Parsed response holding a list of CategoriesEntity; the list stays null until set, so callers
 * must check it.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

import java.util.List;

/**
 * The company categories found around a dropped pin.
 */
public class DropPinEntity {
	private List<CategoriesEntity> categories;

	public List<CategoriesEntity> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoriesEntity> categories) {
		this.categories = categories;
	}
}
