/*
 * Pairs an EventUI with its map location as a proposition result. The two-argument constructor
 * leaves the label as an empty string, and the three-argument constructor sets it explicitly.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.location2.GeoPoint;

public class EventResult extends PropositionResult<EventUI> {
	public EventResult(EventUI proposition, GeoPoint location) {
		super(proposition, location);
	}

	public EventResult(EventUI proposition, String label, GeoPoint location) {
		super(proposition, label, location);
	}
}
