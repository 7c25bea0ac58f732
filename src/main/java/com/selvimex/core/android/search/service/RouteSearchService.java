/*
 * Runs a route lookup as a started Android service. Static helpers pack the start, end and
 * optional via waypoints, the location titles, the avoid flags, the shortest-route choice and the
 * transport type into an Intent, then start the service. onStartCommand copies those extras into
 * fields before passing the intent to the superclass. performRequest later builds a
 * GetAPIRouteLookup from those same fields. A successful lookup's result is kept in response,
 * which startLookup clears and getResponse exposes.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.routesearch.transport.LabeledRouteType;
import com.selvimex.core.android.routesearch.transport.RouteType;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.route.GetAPIRouteLookup;
import com.selvimex.core.android.searchapi.getapi.route.GetAPIRouteURLParser;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

import app.resources.StringIds;

public class RouteSearchService extends NonPaginatedSearchService<RouteSearchService> {

	/**
	 * Request parameters copied from the latest start intent in onStartCommand and read by
	 * performRequest; they hold one request's values at a time.
	 */
	private RouteWaypoint startWaypoint;
	private RouteWaypoint endWaypoint;
	private RouteWaypoint viaWaypoint;
	private boolean shortestRoute;
	private boolean avoidHighways;
	private boolean avoidFerries;
	private boolean avoidTollways;
	private LabeledRouteType transportType;

	/**
	 * Result of the last successful lookup; null after startLookup until onResultReceived sees a
	 * successful lookup.
	 */
	private GetAPISearchResultWrapper response;

	/**
	 * Points a caller-built intent at this service, so its extras must already use the keys that
	 * onStartCommand reads.
	 */
	public static void startRouteSearchService(Context context, Intent intent) {
		intent.setClass(context, RouteSearchService.class);
		context.startService(intent);
	}

	/**
	 * Builds a lookup from the search settings, app code and locale language, and records it in
	 * the inherited currentLookup field before returning it.
	 */
	private GetAPIRouteLookup createLookup() {
		final GetAPIRouteLookup lookup = new GetAPIRouteLookup(getNetwork(), this, new GetAPIRouteURLParser(
				getSearchSettings(), getString(StringIds.appCode),
				getString(StringIds.locale_language)));
		currentLookup = lookup;
		return lookup;
	}

	/**
	 * Shared by both start helpers. Waypoints are written through their own methods, and the
	 * transport type is stored as its numeric id, which RouteType.fromTypeId turns back into a
	 * type in onStartCommand. Only startViaRouteSearch adds the via waypoint.
	 */
	private static Intent createIntent(final RouteWaypoint startWaypoint,
			final RouteWaypoint endWaypoint, final String startLocation, final String endLocation,
			final boolean avoidHighways, final boolean avoidFerries, final boolean avoidTollways,
			final boolean shortestRoute, final LabeledRouteType transportType, final Context context) {
		final Intent intent = new Intent(context, RouteSearchService.class);
		startWaypoint.writeStartWaypointToIntent(intent);
		endWaypoint.writeEndWaypointToIntent(intent);
		intent.putExtra("com.selvimex.core.android.searchapi.getapi.StartLocation", startLocation);
		intent.putExtra("com.selvimex.core.android.searchapi.getapi.EndLocation", endLocation);
		intent.putExtra("com.selvimex.core.android.search.service.ShortestRoute", shortestRoute);
		intent.putExtra("com.selvimex.core.android.search.service.TransportType", transportType.getTypeId());
		putAvoidExtras(intent, avoidHighways, avoidFerries, avoidTollways);
		return intent;
	}

	/**
	 * These keys must match the ones onStartCommand reads; a missing flag is read back as true.
	 */
	private static void putAvoidExtras(final Intent intent, final boolean avoidHighways,
			final boolean avoidFerries, final boolean avoidTollways) {
		intent.putExtra("com.selvimex.core.android.search.service.AvoidHighways", avoidHighways);
		intent.putExtra("com.selvimex.core.android.search.service.AvoidFerries", avoidFerries);
		intent.putExtra("com.selvimex.core.android.search.service.AvoidTollways", avoidTollways);
	}

	/**
	 * Starts RouteSearchService with start, via and end waypoints and their
	 * location titles.
	 */
	public static void startViaRouteSearch(final RouteWaypoint startWaypoint,
			final RouteWaypoint viaWaypoint, final RouteWaypoint endWaypoint,
			final String startLocation, final String viaLocation, final String endLocation,
			final boolean avoidHighways, final boolean avoidFerries, final boolean avoidTollways,
			final boolean shortestRoute, final LabeledRouteType transportType, final Context context) {
		final Intent intent = createIntent(startWaypoint, endWaypoint, startLocation, endLocation,
				avoidHighways, avoidFerries, avoidTollways, shortestRoute, transportType, context);
		// Added on top of the shared extras, so a via route carries the same start, end and option
		// extras as a plain route.
		viaWaypoint.writeViaWaypointToIntent(intent);
		intent.putExtra("com.selvimex.core.android.searchapi.getapi.ViaLocation", viaLocation);
		context.startService(intent);
	}

	/**
	 * Starts RouteSearchService with start and end waypoints and their
	 * location titles.
	 */
	public static void startRouteSearch(final RouteWaypoint startWaypoint,
			final RouteWaypoint endWaypoint, final String startLocation, final String endLocation,
			final boolean avoidHighways, final boolean avoidFerries, final boolean avoidTollways,
			final boolean shortestRoute, final LabeledRouteType transportType, final Context context) {
		context.startService(createIntent(startWaypoint, endWaypoint, startLocation, endLocation,
				avoidHighways, avoidFerries, avoidTollways, shortestRoute, transportType, context));
	}

	@Override
	protected void onResultReceived(final BaseAPILookup<? extends SearchResultModel> searchLookup) {
		// A failed lookup leaves response unchanged.
		if (searchLookup.isSuccessful()) {
			response = ((GetAPIRouteLookup) searchLookup).getResponse();
		}
	}

	@Override
	protected void performRequest() {
		// Each request gets a new lookup, and lookup() is called only after every option from the
		// fields has been set on it.
		final GetAPIRouteLookup routeLookup = createLookup();
		routeLookup.setWayPoints(startWaypoint, viaWaypoint, endWaypoint);
		routeLookup.setAvoidHighways(avoidHighways);
		routeLookup.setAvoidFerries(avoidFerries);
		routeLookup.setAvoidTollways(avoidTollways);
		routeLookup.setShortestRouteSelected(shortestRoute);
		routeLookup.setTransportType(transportType);
		routeLookup.lookup();

	}

	public GetAPISearchResultWrapper getResponse() {
		return response;
	}

	@Override
	public void startLookup() {
		// Clearing here stops getResponse from returning an earlier request's route once this has
		// run.
		response = null;
	}

	@Override
	protected String getBroadcastAction() {
		return "com.selvimex.core.android.search.ROUTE_SEARCH";
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// Fields are filled before super.onStartCommand, so they hold this intent's values when
		// the superclass handles it. Missing extras fall back to true for the avoid flags, false
		// for shortestRoute and RouteType.getDefaultTypeId() for the transport type.
		startWaypoint = RouteWaypoint.readStartWaypointFromIntent(intent);
		endWaypoint = RouteWaypoint.readEndWaypointFromIntent(intent);
		viaWaypoint = RouteWaypoint.readViaWaypointFromIntent(intent);
		avoidHighways = intent.getBooleanExtra("com.selvimex.core.android.search.service.AvoidHighways", true);
		avoidFerries = intent.getBooleanExtra("com.selvimex.core.android.search.service.AvoidFerries", true);
		avoidTollways = intent.getBooleanExtra("com.selvimex.core.android.search.service.AvoidTollways", true);
		shortestRoute = intent.getBooleanExtra("com.selvimex.core.android.search.service.ShortestRoute", false);
		transportType = (LabeledRouteType) RouteType.fromTypeId(intent.getIntExtra(
				"com.selvimex.core.android.search.service.TransportType", RouteType.getDefaultTypeId()));
		return super.onStartCommand(intent, flags, startId);
	}

}
