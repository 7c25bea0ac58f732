package com.selvimex.core.android.routesearch.model;

/**
 * A class that indicates if a route feature is enabled or not.
 */
public class RouteFlag {
	/**
	 * Final, so a flag never changes after construction.
	 */
	public final boolean enabled;

	public RouteFlag(boolean enabled) {
		this.enabled = enabled;
	}

}
