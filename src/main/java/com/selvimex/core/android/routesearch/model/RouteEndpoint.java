package com.selvimex.core.android.routesearch.model;

import com.selvimex.core.android.location2.GeoPoint;

/**
 * A class for identifying an endpoint in a route. Holds information about
 * where the endpoint is as well as a label for the endpoint.
 */
public class RouteEndpoint {
	public final GeoPoint place;
	public final String label;

	/**
	 * Both fields are stored as given, with no null check, and cannot be reassigned.
	 */
	public RouteEndpoint(GeoPoint place, String label) {
		this.place = place;
		this.label = label;
	}
}
