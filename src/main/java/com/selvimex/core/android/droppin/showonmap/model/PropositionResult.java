/*
 * Serves as the base for tip and event results. Each instance wraps one proposition, its map
 * location and a label. It is both a single SearchResult and a collection containing only itself.
 * Its id comes from the proposition, its coordinates come from the GeoPoint, and every subclass
 * shares one icon group.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

import java.util.Collections;
import java.util.List;

public abstract class PropositionResult<T extends PropositionUI>
		implements SearchResult, SearchResultCollection<T> {

	private final T proposition;
	private final GeoPoint location;
	private final String label;

	public PropositionResult(T proposition, GeoPoint location) {
		// Without an explicit label, the empty string is stored, so getLabel never returns null
		// through this constructor.
		this(proposition, "", location);
	}

	public PropositionResult(T proposition, String label, GeoPoint location) {
		this.proposition = proposition;
		this.location = location;
		this.label = label;
	}

	@Override
	public List<? extends com.selvimex.core.android.searchapi.generic.model.search.SearchResult> getSearchResults() {
		// Returns a singleton list holding this object, so one result can be passed wherever a
		// collection of results is expected.
		return Collections.singletonList(this);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public T getFirst() {
		return proposition;
	}

	@Override
	public String getSelvimexId() {
		// A numeric proposition id of 17, for example, becomes the text "17" here.
		return String.valueOf(proposition.getId());
	}

	@Override
	public double getLatitude() {
		return location.getLatitude();
	}

	@Override
	public double getLongitude() {
		return location.getLongitude();
	}

	@Override
	public String getIconGroup() {
		return "PoiGroupDropPinTip";
	}
}
