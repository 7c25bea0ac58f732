/*
 * Callbacks an endless list adapter uses to request, check for and finish loading more rows.
 */
package com.selvimex.core.android.generic.endless;

public interface EndlessListener {
	void loadMore();
	boolean hasMoreItems();
	void onAllLoaded();
}
