/*
 * Builds a Place from a GeoFeature. It rejects a feature that is null or has no id. It copies id,
 * coordinates, post area, zip, name and scale, and passes any non-point geometry to a geometry
 * persistence helper together with the new place.
 */
package com.selvimex.core.android.searchapi.geoinfo.transform;

import android.location.Location;

import com.selvimex.core.android.map.geometry.PlaceGeometryPersistenceHelper;
import com.selvimex.core.android.map.geojson.model.Geometry;
import com.selvimex.core.android.map.geojson.model.GeometryType;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature.Point;

public class GeoFeatureToPlaceTransformer 
{
	/**
	 * One helper per transformer, used for every place that has a non-point geometry.
	 */
	private PlaceGeometryPersistenceHelper mPlaceGeometryPersistenceHelper = new PlaceGeometryPersistenceHelper();
	
	/**
	 * Transforms a geoFeature into a place
	 * @param feature the feature to transform
	 * @return the resulting place
	 * @throws XIInvalidSearchResultException if the feature is null or has no id
	 */
	public Place transform(GeoFeature feature) throws XIInvalidSearchResultException 
	{		
		Place place = new Place();		
		
		// The Place is created before these checks, so a rejected feature throws and that Place is
		// never returned.
		if(feature == null)
		{
			throw new XIInvalidSearchResultException("Feature was null");
		}		
		
		if(feature.getId() == null)
		{
			throw new XIInvalidSearchResultException("Feature had no id");
		} 
		
		place.setId(feature.getId());
		
		// A feature with no map point, or a map point with no Location, ends up at latitude 0 and
		// longitude 0.
		double longitude = 0;
		double latitude = 0;
		
		Point mapPoint = feature.getMapPoint();
		if(mapPoint!=null)
		{
			Location location = mapPoint.getLocation();
			if(location!=null)
			{
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}				
		}
		place.setLongitude(longitude);
		place.setLatitude(latitude);
		place.setArea(feature.getPostArea());
		place.setPostcode(feature.getZip());
		place.setLabel(feature.getName());
		place.setScale(feature.getScale());
		
		Geometry geometry = feature.getGeometry();
		
		// Point geometries are skipped, so such places carry only the coordinates set above.
		if(geometry!=null && !geometry.getGeometryType().equals(GeometryType.POINT))
		{
			mPlaceGeometryPersistenceHelper.saveGeometry(geometry, place);	
		}
		
		return place;
	}
	
}
