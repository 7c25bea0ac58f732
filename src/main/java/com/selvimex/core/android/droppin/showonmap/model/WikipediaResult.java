/*
 * Turns one WikipediaUI page and a GeoPoint into a map search result. The page id becomes the
 * result id, the GeoPoint supplies the coordinates, and the icon group is fixed.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

public class WikipediaResult implements SearchResult {
	private final WikipediaUI wikipedia;
	private final GeoPoint location;

	public WikipediaResult(WikipediaUI wikipedia, GeoPoint location) {
		this.wikipedia = wikipedia;
		this.location = location;
	}

	public long getPageId() {
		return wikipedia.getPageID();
	}

	@Override
	public String getSelvimexId() {
		// Page id 42, for example, becomes the id text "42".
		return String.valueOf(getPageId());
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
		return "PoiGroupDropPinWikipedia";
	}
}
