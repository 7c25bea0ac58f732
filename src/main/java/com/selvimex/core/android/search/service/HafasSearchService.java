/*
 * Runs trip searches against a Hafas backend as a started Android service. Callers go through
 * startTripSearch or buildSearchIntent. These pack origin and destination names, the
 * DateTimeSelection, eight public-transport mode flags and both waypoints into an intent whose
 * action is BROADCAST_ACTION. On start, onStartCommand installs a trip persistor and defers to the
 * superclass. performLookup then checks the stored intent's action, and if it matches, requestTrip
 * reads every value back out of that intent, builds the trip URL and hands it to doRequest, with
 * results typed as TripResponse.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.routesearch.RouteOptions;
import com.selvimex.core.android.routesearch.prefs.DateTimeSelection;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.HafasTripParser;
import com.selvimex.core.android.searchapi.hafas.model.TripResponse;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripPersistor;
import com.selvimex.core.android.searchapi.hafas.url.TripUrlParser;
import com.selvimex.core.android.util.StringUtil;

import app.resources.StringIds;

public class HafasSearchService extends HafasService<TripResponse> {

    /**
     * These are the extra keys for the per-mode flags. buildSearchIntent writes them from
     * RouteOptions, and the is...Allowed methods read them back.
     */
    private static final String PUBLIC_ROUTE_OPTION_BUS = "PUBLIC_ROUTE_OPTION_BUS";
    private static final String PUBLIC_ROUTE_OPTION_TRAIN = "PUBLIC_ROUTE_OPTION_TRAIN";
    private static final String PUBLIC_ROUTE_OPTION_SUBWAY = "PUBLIC_ROUTE_OPTION_SUBWAY";
    private static final String PUBLIC_ROUTE_OPTION_TRAM = "PUBLIC_ROUTE_OPTION_TRAM";
    private static final String PUBLIC_ROUTE_OPTION_FERRY = "PUBLIC_ROUTE_OPTION_FERRY";
    private static final String PUBLIC_ROUTE_OPTION_AIR = "PUBLIC_ROUTE_OPTION_AIR";
    private static final String PUBLIC_ROUTE_OPTION_SHIP = "PUBLIC_ROUTE_OPTION_SHIP";
    private static final String PUBLIC_ROUTE_OPTION_EXPRESS_BOAT = "PUBLIC_ROUTE_OPTION_EXPRESS_BOAT";

    private TripUrlParser tripUrlParser;

    /**
     * Sets the trip parser first, then builds the URL from values read out of mSearchIntent.
     * Values missing from that intent come back as null names or, for the mode flags, true.
     */
    private void requestTrip() {
        mAPIParser = new HafasTripParser();

        tripUrlParser = new TripUrlParser(getSettings(), getString(StringIds.appCode));
        // Argument order matters: waypoints, names, the date and time selection, then the eight
        // mode flags as bus, train, subway, tram, ferry, air, ship, express boat, the same order
        // buildSearchIntent writes them.
        doRequest(tripUrlParser.getURL(getStartWaypoint(), getEndWaypoint(), getOriginName(), getDestinationName(), getTransportOptions(),
                isBusAllowed(), isTrainAllowed(), isSubwayAllowed(), isTramAllowed(), isFerryAllowed(),
                isAirAllowed(), isShipAllowed(), isExpressBoatAllowed()));
    }

    private RouteWaypoint getEndWaypoint() {
        return RouteWaypoint.readEndWaypointFromIntent(mSearchIntent);
    }

    private String getDestinationName() {
        return mSearchIntent.getStringExtra(HAFAS_DESTINATION_NAME);
    }

    private RouteWaypoint getStartWaypoint() {
        return RouteWaypoint.readStartWaypointFromIntent(mSearchIntent);
    }

    private String getOriginName() {
        return mSearchIntent.getStringExtra(HAFAS_ORIGIN_NAME);
    }

    /**
     * The date and time selection is rebuilt from the intent extras that
     * DateTimeSelection.writeToIntent put there.
     */
    private DateTimeSelection getTransportOptions() {
        return DateTimeSelection.fromIntent(mSearchIntent);
    }

    public static final String HAFAS_ORIGIN_NAME = "com.selvimex.core.android.search.service.HAFAS_ORIGIN_NAME";
    public static final String HAFAS_DESTINATION_NAME = "com.selvimex.core.android.search.service.HAFAS_DESTINATION_NAME";

    /**
     * Every object argument except the two names is dereferenced, so transportOptions,
     * routeOptions and both waypoints must be non-null. The names may be null and are simply
     * stored.
     */
    public static Intent buildSearchIntent(final Context context,
                                           final RouteWaypoint startWaypoint,
                                           final RouteWaypoint endWaypoint,
                                           final String originName,
                                           final String destinationName, 
                                           final DateTimeSelection transportOptions,
                                           final RouteOptions routeOptions) {
        Intent intent = new Intent(context, HafasSearchService.class);
        // Setting this action is what lets performLookup run the request. An intent with any other
        // action reaches the service but issues no request.
        intent.setAction(BROADCAST_ACTION);
        intent.putExtra(HAFAS_ORIGIN_NAME, originName);
        intent.putExtra(HAFAS_DESTINATION_NAME, destinationName);
        transportOptions.writeToIntent(intent);
        intent.putExtra(PUBLIC_ROUTE_OPTION_BUS, routeOptions.getBus());
        intent.putExtra(PUBLIC_ROUTE_OPTION_TRAIN, routeOptions.getTrain());
        intent.putExtra(PUBLIC_ROUTE_OPTION_SUBWAY, routeOptions.getSubway());
        intent.putExtra(PUBLIC_ROUTE_OPTION_TRAM, routeOptions.getTram());
        intent.putExtra(PUBLIC_ROUTE_OPTION_FERRY, routeOptions.getFerry());
        intent.putExtra(PUBLIC_ROUTE_OPTION_AIR, routeOptions.getAir());
        intent.putExtra(PUBLIC_ROUTE_OPTION_SHIP, routeOptions.getShip());
        intent.putExtra(PUBLIC_ROUTE_OPTION_EXPRESS_BOAT, routeOptions.getExpressBoat());
        
        // Waypoints use their own writer methods with separate start and end keys, read back by
        // readStartWaypointFromIntent and readEndWaypointFromIntent.
        startWaypoint.writeStartWaypointToIntent(intent);
        endWaypoint.writeEndWaypointToIntent(intent);
        return intent;
    }

    /**
     * Each mode flag defaults to true when its extra is missing. Example: routeOptions.getAir()
     * returning false stores false and this returns false, but an intent lacking the key allows
     * air travel.
     */
    private boolean isAirAllowed() {
        return mSearchIntent.getBooleanExtra(PUBLIC_ROUTE_OPTION_AIR, true);
    }

    private boolean isBusAllowed() {
        return mSearchIntent.getBooleanExtra(PUBLIC_ROUTE_OPTION_BUS, true);
    }

    private boolean isExpressBoatAllowed() {
        return mSearchIntent.getBooleanExtra(PUBLIC_ROUTE_OPTION_EXPRESS_BOAT, true);
    }

    private boolean isFerryAllowed() {
        return mSearchIntent.getBooleanExtra(PUBLIC_ROUTE_OPTION_FERRY, true);
    }

    private boolean isShipAllowed() {
        return mSearchIntent.getBooleanExtra(PUBLIC_ROUTE_OPTION_SHIP, true);
    }

    private boolean isSubwayAllowed() {
        return mSearchIntent.getBooleanExtra(PUBLIC_ROUTE_OPTION_SUBWAY, true);
    }

    private boolean isTrainAllowed() {
        return mSearchIntent.getBooleanExtra(PUBLIC_ROUTE_OPTION_TRAIN, true);
    }

    private boolean isTramAllowed() {
        return mSearchIntent.getBooleanExtra(PUBLIC_ROUTE_OPTION_TRAM, true);
    }

    public static void launchService(final Context context, final Intent intent) {
        context.startService(intent);
    }

    public static void startTripSearch(final Context context,
                                       final RouteWaypoint startWaypoint, 
                                       final RouteWaypoint endWaypoint,
                                       final String originName,
                                       final String destinationName,
                                       final DateTimeSelection transportOptions,
                                       final RouteOptions routeOptions) {


        // Thin wrapper that builds the intent and starts it through Context.startService with no
        // other processing.
        launchService(context, buildSearchIntent(context, startWaypoint, endWaypoint, originName,
                destinationName, transportOptions, routeOptions));
    }

    @Override
    protected Class<TripResponse> getResponseClass() {
        return TripResponse.class;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The persistor is assigned before delegating so it exists before any lookup result needs
        // persisting. A new one is made on each start.
        mObjectPersistor = new HafasTripPersistor(getDatabaseHelper());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void performLookup() {
        // This comparison is exact and case-sensitive, unlike the location service's check of the
        // search kind.
        if (StringUtil.isEqual(BROADCAST_ACTION, mSearchIntent.getAction())) {
            requestTrip();
        }
    }

    @Override
    protected String getBroadcastAction() {
        return BROADCAST_ACTION;
    }

    public static final String BROADCAST_ACTION = "com.selvimex.core.android.search.hafas.HAFAS_SEARCH";
}
