/*
 * Exposes a result count kept separate from an adapter's total row count.
 */
package com.selvimex.core.android.search.results;

public interface RowCounter {
	public int getResultCount();
}
