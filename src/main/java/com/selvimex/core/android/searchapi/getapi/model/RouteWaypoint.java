/*
 * Extends Waypoint with points built from coordinates or an Android Location, and stores or
 * restores them in a Bundle or Intent under fixed keys for start, via and end. Each static reader
 * and instance writer only passes its role's key to the matching inherited helper. A waypoint must
 * be read back with the reader for the same role and container it was written with.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import android.content.Intent;
import android.os.Bundle;

import com.selvimex.core.android.searchapi.generic.model.Waypoint;

public class RouteWaypoint extends Waypoint {

	/**
	 * Separate keys for start, via and end let all three waypoints sit in one Bundle or Intent
	 * without overwriting each other.
	 */
	private static final String START_WAYPOINT_KEY = "com.selvimex.core.android.searchapi.getapi.model.StartWaypoint";
	private static final String VIA_WAYPOINT_KEY   = "com.selvimex.core.android.searchapi.getapi.model.ViaWaypoint";
	private static final String END_WAYPOINT_KEY   = "com.selvimex.core.android.searchapi.getapi.model.EndWaypoint";

	/**
	 * The inherited reader's result is cast, so whatever is stored under the key must be a
	 * RouteWaypoint.
	 */
	public static RouteWaypoint readEndWaypointFromBundle(Bundle bundle){
		return (RouteWaypoint)readWaypointFromBundle(bundle, END_WAYPOINT_KEY);
	}

	public static RouteWaypoint readEndWaypointFromIntent(Intent intent){
		return (RouteWaypoint)readWaypointFromIntent(intent, END_WAYPOINT_KEY);
	}

	public static RouteWaypoint readStartWaypointFromBundle(Bundle bundle){
		return (RouteWaypoint)readWaypointFromBundle(bundle, START_WAYPOINT_KEY);
	}

	public static RouteWaypoint readStartWaypointFromIntent(Intent intent){
		return (RouteWaypoint)readWaypointFromIntent(intent, START_WAYPOINT_KEY);
	}

	/**
	 * The via role has only Intent forms; there is no Bundle reader or writer for it.
	 */
	public static RouteWaypoint readViaWaypointFromIntent(Intent intent){
		return (RouteWaypoint)readWaypointFromIntent(intent, VIA_WAYPOINT_KEY);
	}

	public RouteWaypoint() {
		super();
	}

	public RouteWaypoint(android.location.Location location){
		super(location);
	}

	/**
	 * Takes x from xy[0] and y from xy[1]; the array needs at least two elements and any further
	 * ones are ignored.
	 */
	public RouteWaypoint(double[] xy){
		this(xy[0], xy[1]);
	}

	public RouteWaypoint(double x, double y) {
		super(x, y);
	}

	/**
	 * Pairs with readEndWaypointFromBundle, which reads the same key.
	 */
	public void writeEndWaypointToBundle(Bundle bundle){
		writeWaypointToBundle(bundle, END_WAYPOINT_KEY);
	}

	public void writeEndWaypointToIntent(Intent intent){
		writeWaypointToIntent(intent, END_WAYPOINT_KEY);
	}

	public void writeStartWaypointToBundle(Bundle bundle){
		writeWaypointToBundle(bundle, START_WAYPOINT_KEY);
	}

	public void writeStartWaypointToIntent(Intent intent){
		writeWaypointToIntent(intent, START_WAYPOINT_KEY);
	}

	public void writeViaWaypointToIntent(Intent intent){
		writeWaypointToIntent(intent, VIA_WAYPOINT_KEY);
	}
}
