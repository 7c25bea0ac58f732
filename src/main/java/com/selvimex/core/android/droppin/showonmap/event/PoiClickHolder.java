/*
 * Holds one PoiClickOptions in a final public field, so the reference cannot change after
 * construction.
 */
package com.selvimex.core.android.droppin.showonmap.event;

import com.selvimex.core.android.map.myvr.model.PoiClickOptions;

public class PoiClickHolder {
	public final PoiClickOptions options;
	public PoiClickHolder(final PoiClickOptions options) {
		this.options = options;
	}
}
