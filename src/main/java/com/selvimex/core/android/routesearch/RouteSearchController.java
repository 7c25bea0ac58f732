/*
 * Runs a route search for RouteSearchFragment. The start methods pass their parameters to
 * RouteSearchService, and a broadcast receiver, registered on resume and unregistered on pause,
 * waits for route-search broadcasts. On search state 1 a check runs once the service is bound: it
 * either pushes the response into a RouteInstructionAdapter and the fragment, or shows a not-found
 * toast. Any other state posts a CallbackHolder on the event bus. The service binder is created in
 * onCreate, so onCreate must run before onPause or any broadcast.
 */
package com.selvimex.core.android.routesearch;

import app.resources.StringIds;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Toast;


import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.routesearch.transport.LabeledRouteType;
import com.selvimex.core.android.search.service.BaseSearchService;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.shared.object.service.ServiceBinder;

public class RouteSearchController extends BaseController2 {
    /**
     * The fragment that receives showRouteResult for each new response.
     */
    private RouteSearchFragment listener;
    /**
     * Null until the first response arrives.
     */
    private RouteInstructionAdapter adapter;
    private ServiceBinder<RouteSearchService> service;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selvimex.core.android.search.ROUTE_SEARCH")) {
                onRouteSearchReceived(intent);
            }
        }
    };

    /**
     * Runs only after the service is bound. A location search wins over the active-search check;
     * when neither holds, nothing happens.
     */
    private Runnable routeSearchCheck = new Runnable() {
        @Override
        public void run() {
            BaseSearchService routeSearchService = service.getService();
            if (routeSearchService.isLocationSearch()) {
                updateRoute();
            } else if (routeSearchService.isSearchActive()) {
                Toast.makeText(mContext, mContext.getString(StringIds.route_not_found), Toast.LENGTH_LONG).show();
            }
        }
    };

    public RouteSearchController(RouteSearchFragment listener) {
        super(listener.getActivity());
        this.listener = listener;
    }

    private void onRouteSearchReceived(Intent intent) {
        int responseCode = SearchErrors.getSearchState(intent);
        if (responseCode == 1) {
            service.runWhenBound(routeSearchCheck);
        } else {
            CoreApplication.getEventBus().post(new CallbackHolder(true));
        }
    }

    /**
     * A null response leaves the adapter and the fragment untouched. The first response creates
     * the adapter; later ones reuse it and call notifyDataSetChanged so an attached list
     * refreshes.
     */
    private void updateRoute() {
        GetAPISearchResultWrapper response = service.getService().getResponse();
        if (response == null) {
            return;
        }
        if (adapter == null) {
            adapter = new RouteInstructionAdapter(mContext, response.getConcatinatedInstructionFeatures());
        } else {
            adapter.setFeatures(response.getConcatinatedInstructionFeatures());
            adapter.notifyDataSetChanged();
        }

        listener.showRouteResult(response);
    }

    private void unregisterRouteReceiver() {
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Returns null before the first route result.
     */
    ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Called from onResume and undone in onPause, so broadcasts sent while paused are not
     * received.
     */
    public void registerRouteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * Only starts the service; the result arrives through the broadcast receiver.
     */
    public void startRouteSearch(RouteWaypoint start, RouteWaypoint end, String startAddress, String destAddress, boolean avoidHighways, boolean
            avoidFerries, boolean avoidTollways, boolean shortestRoute, LabeledRouteType routeType) {
        RouteSearchService.startRouteSearch(start, end, startAddress, destAddress, avoidHighways, avoidFerries, avoidTollways,
                shortestRoute, routeType, mContext);
    }

    /**
     * Same as startRouteSearch but with a stopover between origin and destination.
     */
    public void startRouteSearchWithVia(RouteWaypoint origin, RouteWaypoint stopover, RouteWaypoint destination, String originAddress,
            String stopoverAddress, String destinationAddress, boolean avoidHighways, boolean avoidFerries, boolean avoidTollways, boolean shortestRoute,
            LabeledRouteType routeType) {
        RouteSearchService.startViaRouteSearch(origin, stopover, destination, originAddress, stopoverAddress, destinationAddress, avoidHighways,
                avoidFerries, avoidTollways, shortestRoute, routeType, mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new ServiceBinder<>(mContext, new Intent(mContext, RouteSearchService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is removed before the service is unbound, so no check is queued against a
        // binder that is being released.
        unregisterRouteReceiver();
        service.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerRouteReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This controller has no view of its own.
        return null;
    }
}
