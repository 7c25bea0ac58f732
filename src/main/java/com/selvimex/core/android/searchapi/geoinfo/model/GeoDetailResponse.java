/*
 * Deserialized form of a geo detail response, read by Jackson, which skips JSON properties that
 * have no field here. The response holds a search part and API metadata. getGeoFeature digs
 * through the search part to give callers the first feature without handling the nesting
 * themselves.
 */
package com.selvimex.core.android.searchapi.geoinfo.model;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Geo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;
import com.selvimex.core.android.util.CollectionUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoDetailResponse {

	private com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search search;
	private ApiMetaData apiMetaData;
	
	public ApiMetaData getApiMetaData()
	{
		return apiMetaData;
	}
	
	/**
	 * Follows search, then its geo part, then the geocode result's features, and returns the first
	 * feature. It returns null when the search or geo part is null or the feature list is empty.
	 */
	public GeoFeature getGeoFeature()
	{
		if(search!=null)
		{
			Geo geo = search.getGeo();
			if(geo!=null)
			{
				List<GeoFeature> features = geo.getGeocodeResult().getFeatures();
				if(CollectionUtil.isNotEmpty(features))
				{			
					return features.get(0);
				}
			}
		}
		return null;
	}
	
	public com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search getSearch()
	{
		return search;
	}

	public void setApiMetaData(ApiMetaData apiMetaData) {
		this.apiMetaData = apiMetaData;
	}

	public void setSearch(com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search search)
	{
		this.search = search;
	}
	
}
