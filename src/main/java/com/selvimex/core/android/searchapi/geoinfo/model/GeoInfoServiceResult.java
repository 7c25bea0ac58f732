/*
 * Pairs a Place with the API metadata of the call that produced it, so both can be returned from a
 * geo info lookup as one value.
 */
package com.selvimex.core.android.searchapi.geoinfo.model;

import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;

public class GeoInfoServiceResult {

	private Place place;
	private ApiMetaData apiMetaData;
	
	public GeoInfoServiceResult(Place place, ApiMetaData metaData)
	{
		this.place = place;
		apiMetaData = metaData;
	}
	
	public ApiMetaData getApiMetaData() {
		return apiMetaData;
	}
	
	public Place getPlace() {
		return place;
	}

	public void setApiMetaData(ApiMetaData apiMetaData) {
		this.apiMetaData = apiMetaData;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

}
