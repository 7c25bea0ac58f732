/*
 * Wraps one route model from the Get API. The constructor rejects a null model and then flattens
 * the instruction features and the geometry coordinates into fields. Because of this, a response
 * with no route or no instructions throws at construction rather than in a later getter. The other
 * getters read the held model directly for the bounding box, distance, duration and via point.
 */
package com.selvimex.core.android.searchapi.getapi;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.getapi.model.RouteGeometries;
import com.selvimex.core.android.searchapi.getapi.model.RouteInstructions;
import com.selvimex.core.android.searchapi.getapi.model.RouteModelHolder;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.model.StructuredBBox;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Route result of the Get Api; it has no listings, so the SearchResultModel methods return empty values.
 */
public class GetAPISearchResultWrapper implements SearchResultModel {
	
	/**
	 * The held model, which the getters read after construction; it is never null because the
	 * constructor throws on null.
	 */
	private RouteModelHolder mRouteModelHolder;
	private RouteInstructions.Feature[] mConcatinatedInstructionFeatures;
	private List<RouteWaypoint> mConcatinatedCoordinates;
		
	/**
	 * Instructions are flattened before coordinates, so when both are missing, the instruction
	 * check decides which exception is thrown.
	 */
	public GetAPISearchResultWrapper(RouteModelHolder routeModel) throws GetApiInvalidSearchResultException, NoRouteException, MissingAPIPropertyException 
	{
		if(routeModel ==null)
		{
			throw new GetApiInvalidSearchResultException("SearchResult is null");
		}
		
		mRouteModelHolder = routeModel;
		mConcatinatedInstructionFeatures = concatinateInstructionFeatures();
		mConcatinatedCoordinates = concatinateCoordinates();
	}
	
	/**
	 * Takes only the first coordinate list, coordinates[0], of each geometry feature and appends
	 * its points in feature order. For example, two features with 3 and 4 points give 7 waypoints.
	 * A geometry with null coordinates throws MissingAPIPropertyException. An empty result,
	 * including a null holder or null geometries, throws NoRouteException.
	 */
	private List<RouteWaypoint> concatinateCoordinates() throws NoRouteException, MissingAPIPropertyException 
	{		
		List<RouteWaypoint> retList = new ArrayList<RouteWaypoint>();
		
		if(mRouteModelHolder!=null)
		{
			RouteGeometries routeGeometries = mRouteModelHolder.getRouteGeometries();
			if(routeGeometries!=null)
			{
				RouteGeometries.Feature[] features = routeGeometries.getFeatures();
				for (RouteGeometries.Feature feature : features) 
				{
					RouteGeometries.Feature.Geometry geometry = feature.getGeometry();
					if(geometry!=null)
					{
						Double[][][] coordinates = geometry.getCoordinates();
						if(coordinates==null)
						{
							throw new MissingAPIPropertyException("No route coordinates");
						}
						if(coordinates!=null && coordinates.length>0)
						{
							Double[][] coordinateWrapper = coordinates[0];
							
							for (Double[] coordinate : coordinateWrapper) 
							{
								// Each coordinate's first and second values go to RouteWaypoint in
								// that order.
								RouteWaypoint routeWaypoint = new RouteWaypoint(coordinate[0], coordinate[1]);								
								retList.add(routeWaypoint);
							}
						}
					}					
				}
			}			
		}
		
		if(retList.size() == 0)
		{
			throw new NoRouteException("No route found");
		}
		
		return retList;		
	}
	
	/**
	 * Collects, across every instruction set in order, only the features whose instruction text is
	 * non-empty. An empty instruction array throws NoRouteException. A null array, or sets holding
	 * no text, leave the list empty and throw MissingAPIPropertyException instead.
	 */
	private RouteInstructions.Feature[] concatinateInstructionFeatures() throws NoRouteException, MissingAPIPropertyException
	{
		List<RouteInstructions.Feature> retList = new ArrayList<RouteInstructions.Feature>();
		
		if(mRouteModelHolder!=null)
		{
			RouteInstructions[] routeInstructions = mRouteModelHolder.getRouteInstructions();
			
			if(routeInstructions!=null)
			{
				if(routeInstructions.length <= 0)
				{
					throw new NoRouteException("No route found");
				}
								
				for(int i=0, len = routeInstructions.length; i<len;i++)
				{
					RouteInstructions routeInstruction = routeInstructions[i];
					
					RouteInstructions.Feature[] features = routeInstruction.getFeatures();
					
					for (RouteInstructions.Feature feature : features) 
					{
						if(!StringUtil.isEmpty(feature.getProperties().getInstruction()))
						{
							retList.add(feature);
						}
					}
				}			
			}
		}
		
		if(retList.size() == 0)
		{
			throw new MissingAPIPropertyException("No route instructions");
		}	
		
		return retList.toArray(new RouteInstructions.Feature[retList.size()]);
	}

	@Override
	public int count() 
	{
		return 0;
	}

	@Override
	public Listing getListing(int i) 
	{
		return null;
	}

	@Override
	public int getTotalHits() 
	{
		return 0;
	}		
	
	/**
	 * Throws the same exception whether the geometries or the bounding box inside them is missing.
	 */
	public StructuredBBox getBoundingBox() throws MissingAPIPropertyException
	{
		RouteGeometries routeGeometries = mRouteModelHolder.getRouteGeometries();
		if(routeGeometries!=null)
		{
			StructuredBBox boundingBox = routeGeometries.getStructuredBBox();
			if(boundingBox == null)
			{
				throw new MissingAPIPropertyException("No bounding box in response");
			}
			else
			{
				return boundingBox;
			}
		}
		else
		{
			throw new MissingAPIPropertyException("No bounding box in response");
		}
	}

	public List<RouteWaypoint> getConcatinatedCoordinates() {
		return mConcatinatedCoordinates;
	}

	public RouteInstructions.Feature[] getConcatinatedInstructionFeatures() {
		return mConcatinatedInstructionFeatures;
	}

	/**
	 * intValue drops the fraction before dividing; for example, 12345.6 becomes 12345, which gives
	 * 12.345.
	 */
	public double getDistanceInKm() 
	{
		return (mRouteModelHolder.getTotalLenght().intValue()/1000d);
	}

	/**
	 * Returns hours and the minutes left over; for example, 3725 seconds gives 3725/3600 = 1 hour
	 * and (3725/60) % 60 = 62 % 60 = 2 minutes. Leftover seconds are dropped.
	 */
	public int[] getDurationHoursAndMinutes() 
	{
		int durationSeconds = mRouteModelHolder.getTotalDuration().intValue();
		int durationHours = durationSeconds/3600;
		int durationMinutes = (durationSeconds/60) % 60;
		
		return new int[] {durationHours, durationMinutes};
	}

	/**
	 * The via point is the first point of the first coordinate list of the second geometry
	 * feature. A route needs at least two geometry features to have one; otherwise this throws.
	 */
	public RouteWaypoint getViaCoordinate() throws MissingAPIPropertyException
	{
		if(mRouteModelHolder!=null)
		{
			RouteGeometries routeGeometries = mRouteModelHolder.getRouteGeometries();
			if(routeGeometries!=null)
			{
				RouteGeometries.Feature[] features = routeGeometries.getFeatures();
				if(features!=null && features.length>1)
				{
					RouteGeometries.Feature feature = features[1];
					RouteGeometries.Feature.Geometry geometry = feature.getGeometry();
					if(geometry!=null)
					{
						Double[][][] coordinates = geometry.getCoordinates();
						if(coordinates!=null && coordinates.length>0)
						{
							RouteWaypoint routeWaypoint = new RouteWaypoint(coordinates[0][0][0], coordinates[0][0][1]);
							return routeWaypoint;
						}
					}
				}				
			}
		}
		throw new MissingAPIPropertyException("No via waypoint");		
	}
}
