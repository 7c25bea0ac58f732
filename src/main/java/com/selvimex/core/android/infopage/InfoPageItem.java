/*
 * Immutable pairing of a SearchTarget with a boolean flag; the one-argument constructor sets the
 * flag to false.
 */
package com.selvimex.core.android.infopage;

import com.selvimex.core.android.poi.SearchTarget;

public class InfoPageItem {

	public final SearchTarget data;

	public final boolean flag;

	public InfoPageItem(SearchTarget data, boolean flag) {
		this.data = data;
		this.flag = flag;
	}

	public InfoPageItem(SearchTarget data) {		
		this(data, false);
	}
}
