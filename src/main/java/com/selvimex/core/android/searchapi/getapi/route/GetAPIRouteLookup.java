package com.selvimex.core.android.searchapi.getapi.route;

import com.selvimex.core.android.routesearch.transport.LabeledRouteType;
import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;

/**
 * The lookup class for requesting route data,
 * also for parsing and URL creation
 */
public class GetAPIRouteLookup extends BaseAPILookup<GetAPISearchResultWrapper> {

    /**
     * Log tag for this lookup; not used by the code here.
     */
    public static final String TAG = "CORE_GETAPI_ROUTE_LOOKUP";
    private GetAPIRouteParser mAPIParser;
    private GetAPIRouteURLParser mUrlParser;

    /**
     * Waypoints and options are only stored by the setters below and read when parseUrl builds the
     * URL, so set them before the lookup runs.
     */
    private RouteWaypoint mStartWayPoint;
    private RouteWaypoint mViaWayPoint;
    private RouteWaypoint mEndWayPoint;
    private boolean mAvoidHighways;
    private boolean mAvoidFerries;
    private boolean mAvoidTollways;
    private boolean mShortestRouteSelected;
    private LabeledRouteType mTransportType;

    /**
     * The URL parser is injected while the response parser is created here, so URL rules can vary
     * per caller but response parsing cannot.
     */
    public GetAPIRouteLookup(CommunicationManager communicationManager,
                             APILookupCallbackInterface APILookupCallbackInterface,
                             GetAPIRouteURLParser urlParser) {
        super(communicationManager, APILookupCallbackInterface);
        this.mUrlParser = urlParser;
        mAPIParser = new GetAPIRouteParser();
    }

    /**
     * Builds the URL from the current field values. A null via waypoint gives a two-point route; a
     * null start, end or transport type throws inside getURL.
     */
    @Override
    protected void parseUrl() {
        mUrl = mUrlParser.getURL(mStartWayPoint, mViaWayPoint, mEndWayPoint, mAvoidHighways, mAvoidFerries, mAvoidTollways, mShortestRouteSelected, mTransportType);
    }

    /**
     * Sets if avoid ferries should be used in the request for route data
     */
    public void setAvoidFerries(boolean mAvoidFerries) {
        this.mAvoidFerries = mAvoidFerries;
    }

    /**
     * Sets if avoid highways should be used in the request for route data
     */
    public void setAvoidHighways(boolean mAvoidHighways) {
        this.mAvoidHighways = mAvoidHighways;
    }

    /**
     * Sets if avoid tollways should be used in the request for route data
     */
    public void setAvoidTollways(boolean mAvoidTollways) {
        this.mAvoidTollways = mAvoidTollways;
    }

    /**
     * Sets if the shortest route should be requested
     *
     * @param shortestRouteSelected true to request the shortest route
     */
    public void setShortestRouteSelected(boolean shortestRouteSelected) {
        this.mShortestRouteSelected = shortestRouteSelected;
    }

    public void setTransportType(LabeledRouteType transportType) {
        this.mTransportType = transportType;
    }


    /**
     * Sets the waypoints to be used in the request for route data
     *
     * @param startWayPoint start waypoint
     * @param viaWayPoint   via waypoint [optional]
     * @param endWayPoint   end waypoint
     */
    public void setWayPoints(RouteWaypoint startWayPoint, RouteWaypoint viaWayPoint, RouteWaypoint endWayPoint) {
        this.mStartWayPoint = startWayPoint;
        this.mViaWayPoint = viaWayPoint;
        this.mEndWayPoint = endWayPoint;
    }

    /**
     * Any parse failure reaches the caller as APINoHitsException, so a broken response looks the
     * same as a search with no hits.
     */
    @Override
    protected GetAPISearchResultWrapper parseResponse(byte[] receivedContent) throws APINoHitsException {
        return mAPIParser.parse(receivedContent);
    }

}
