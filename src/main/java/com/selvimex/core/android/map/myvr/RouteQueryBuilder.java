/*
 * Builds the layer point structures that MapIconCommands serializes. One method returns a
 * clearPoints query keyed by layer id; the other two return ExecuteHolder objects whose addPoints
 * node carries the layer id and one point per route waypoint or place.
 */
package com.selvimex.core.android.map.myvr;

import com.selvimex.core.android.map.myvr.model.ExecuteHolder;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.model.Place;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteQueryBuilder {

	/**
	 * The layer id sits inside clearPoints rather than on executeOnLayer, unlike the GPS marker
	 * commands; the map is returned for the caller to serialize.
	 */
	public static Map<String, Object> buildClearPointsCommand(int layerId) {
		Map<String, Object> cmd = new HashMap<String, Object>();

		Map<String, Object> executeOnLayerCmd = new HashMap<String, Object>();
		Map<String, Object> queryCmd = new HashMap<String, Object>();
		Map<String, Object> clearPointsCmd = new HashMap<String, Object>();

		cmd.put("executeOnLayer", executeOnLayerCmd);

		executeOnLayerCmd.put("query", queryCmd);
		queryCmd.put("clearPoints", clearPointsCmd);
		clearPointsCmd.put("id", layerId);
		return cmd;
	}

	public static ExecuteHolder buildRoutePointsHolder(List<RouteWaypoint> waypoints, int layerId) {
		ExecuteHolder setRoutePointsCmd = new ExecuteHolder();
		// The array is sized to the list and filled in iteration order, so point i comes from
		// waypoint i; an empty list gives an empty array. The third value passed is 100.0 for
		// every point.
		ExecuteHolder.Execute.Query.Points.Point[] points = new ExecuteHolder.Execute.Query.Points.Point[waypoints.size()];
    	
        int i = 0;
        for (Waypoint waypoint : waypoints) {
             points[i] = new ExecuteHolder.Execute.Query.Points.Point(waypoint.getX(), waypoint.getY(), 100.0);
             i++;
         }
        // Fills the addPoints node reached through the holder's getters, setting the layer id and
        // the points on it.
        ExecuteHolder.Execute.Query.Points routePoints = setRoutePointsCmd.getExecuteOnLayer().getQuery().getAddPoints();
        routePoints.setId(layerId);
        routePoints.setPoints(points);
        
        return setRoutePointsCmd;
	}


	public static ExecuteHolder buildPlacePointsHolder(List<Place> places, int layerId) {
		ExecuteHolder setRoutePointsCmd = new ExecuteHolder();
		ExecuteHolder.Execute.Query.Points.Point[] points = new ExecuteHolder.Execute.Query.Points.Point[places.size()];
    	
        int i = 0;
        for (Place place : places) {
             // Longitude goes in the first slot and latitude in the second, the slots that route
             // waypoints fill with getX and getY. A null or unparseable coordinate throws, and no
             // coordinate check is made.
             points[i] = new ExecuteHolder.Execute.Query.Points.Point(Double.parseDouble(place.getLon()), Double.parseDouble(place.getLat()), 100.0);
             i++;
         }
        ExecuteHolder.Execute.Query.Points routePoints = setRoutePointsCmd.getExecuteOnLayer().getQuery().getAddPoints();
        routePoints.setId(layerId);
        routePoints.setPoints(points);
        
        return setRoutePointsCmd;
	}

}
