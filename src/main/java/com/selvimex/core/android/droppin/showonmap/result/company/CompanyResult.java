/*
 * Serves as a map search result for a company, holding an id, a latitude and a longitude fixed at
 * construction, plus a constant company icon group.
 */
package com.selvimex.core.android.droppin.showonmap.result.company;

import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

public class CompanyResult implements SearchResult {
	private final String selvimexId;
	private final double latitude;
	private final double longitude;

	public CompanyResult(String selvimexId, double latitude, double longitude) {
		this.selvimexId = selvimexId;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String getSelvimexId() {
		return selvimexId;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	@Override
	public String getIconGroup() {
		// All companies share this icon group, unlike tips and events, which use a different one.
		return "PoiGroupDropPinCompany";
	}
}
