/*
 * Pairs a TipUI with its map location as a proposition result. The two-argument constructor leaves
 * the label empty, and the three-argument constructor sets it.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.location2.GeoPoint;

public class TipResult extends PropositionResult<TipUI> {
	public TipResult(TipUI proposition, GeoPoint location) {
		super(proposition, location);
	}

	public TipResult(TipUI proposition, String label, GeoPoint geoPoint) {
		super(proposition, label, geoPoint);
	}
}
