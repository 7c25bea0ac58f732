/*
 * Holds the list of detail features from a geocode detail result, exposed through a plain getter
 * and setter for mapping.
 */
package com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse;

import com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse.geocodedetailresult.GeoDetailFeature;

import java.util.List;

public class GeocodeDetailResult 
{
	private List<GeoDetailFeature> features;

	public List<GeoDetailFeature> getFeatures() {
		return features;
	}

	public void setFeatures(List<GeoDetailFeature> features) {
		this.features = features;
	}
}
