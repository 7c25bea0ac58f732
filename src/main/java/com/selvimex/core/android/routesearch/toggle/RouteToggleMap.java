/*
 * Links each route toggle button's resource id to a route type id in both directions, using a
 * BiMap keyed by button id. idForType finds the button for a type's id. typeForId turns a button
 * id back into a new RouteType instance through RouteType.fromTypeId.
 */
package com.selvimex.core.android.routesearch.toggle;

import com.selvimex.core.android.generic.BiMap;
import com.selvimex.core.android.routesearch.transport.BikeRouteType;
import com.selvimex.core.android.routesearch.transport.CarRouteType;
import com.selvimex.core.android.routesearch.transport.PublicRouteType;
import com.selvimex.core.android.routesearch.transport.RouteType;

import app.resources.ResourceIds;

public class RouteToggleMap {
	private BiMap<Integer, Integer> typeToButton = new BiMap<Integer, Integer>();
	
	public RouteToggleMap() {
		typeToButton.put(ResourceIds.car_route_toggle_button, new CarRouteType().getTypeId());
		typeToButton.put(ResourceIds.public_route_toggle_button, new PublicRouteType().getTypeId());
		typeToButton.put(ResourceIds.bike_route_toggle_button, new BikeRouteType().getTypeId());
	}
	
	public int idForType(RouteType type) {
		return typeToButton.getKey(type.getTypeId());
	}
	
	public RouteType typeForId(int id) {
		return RouteType.fromTypeId(typeToButton.getValue(id));
	}
}
