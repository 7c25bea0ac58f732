package com.selvimex.core.android.searchapi.partnerapi3.model.person.basic;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.infopage.WpInfopageFeature;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

/**
 * InfopageResponse implementation for Person response.
 *
 */
public class PersonInfopageResponse implements SearchResultModel {	
	
	/**
	 * Holds the whole infopage for one person. There is no list of listings.
	 */
	private WpInfopageFeature feature;

	
	public PersonInfopageResponse() {
		
	}

	public WpInfopageFeature getFeature() {
		return feature;
	}

	public void setFeature(WpInfopageFeature feature) {
		this.feature = feature;
	}

	/**
	 * The count, listing and total hits methods return constants, so callers that walk listings
	 * see an empty result.
	 */
	public int count() {
		// We do not expect a collection of listings, thus return 0.
		return 0;
	}

	public Listing getListing(int index) {
		// We do not expect a collection of listings, thus return null.
		return null;
	}

	public int getTotalHits() {
		// We do not expect a collection of listings, thus return 0.
		return 0;
	}
}
