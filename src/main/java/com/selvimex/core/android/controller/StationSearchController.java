/*
 * Base for detail screens that search for nearby stations. While resumed, it listens for
 * location-search broadcasts. On a successful result it hides the animated overlay, then opens a
 * nearby-stations list built from the subclass's search location and query. Failed or empty
 * searches show a short toast instead. The receiver is registered in onResume and unregistered in
 * onPause, so results are handled only while the screen is in the foreground.
 */
package com.selvimex.core.android.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import app.resources.StringIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.fragment.AnimatedOverlayController;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.routesearch.NearbyStationsListFragment;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public abstract class StationSearchController
        extends BaseDetailFragment {
    protected AnimatedOverlayController dispatcher;
    private BroadcastReceiver searchResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only search state 1 on the location search action is handled; street view broadcasts
            // pass the filter but have no effect here.
            if (SearchErrors.getSearchState(intent) == 1 && "com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION".equals(intent.getAction())) {
                // -66 is the fallback when the id extra is absent, and below it is treated like an
                // error.
                final long id = intent.getLongExtra("com.selvimex.core.android.search.service.SearchResultId", -66L);
                if (SearchErrors.hasError(intent) || SearchErrors.getNoHitsError(intent) || id == -66L) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(StationSearchController.this.getActivity(), StringIds.pubtrans_no_nearby_station, 0).show();
                } else {
                    StationSearchController.this.postToDispatcher(new Callback() {
                        @Override
                        public void onDone() {
                            try {
                                // The subclass getters may throw MissingAPIPropertyException, in
                                // which case a toast is shown instead of the list.
                                NearbyStationsListFragment.newInstance((BaseFragmentActivity) StationSearchController.this.getActivity(), MapActivity.resultDataContainer, StationSearchController.this.getSearchLocation(), id, StationSearchController.this.getSearchQuery());
                            } catch (MissingAPIPropertyException e) {
                                Toast.makeText(StationSearchController.this.getActivity(), StringIds.details_view_action_back, 0).show();
                            }
                        }
                    });

                }
            }
        }
    };

    private void registerSearchReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE");
        intentFilter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");
        getActivity().registerReceiver(this.searchResultReceiver, intentFilter);
    }

    private void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(this.searchResultReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dispatcher is created with the application context and added to the controller list
        // before super.onCreate, so it is already in that list when the base onCreate runs.
        dispatcher = new AnimatedOverlayController(CoreApplication.getAppContext());
        addController(dispatcher);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        unregisterSearchReceiver();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSearchReceiver();
    }

    protected abstract String getSearchQuery() throws MissingAPIPropertyException;

    protected abstract Location getSearchLocation() throws MissingAPIPropertyException;

    protected void postToDispatcher(Callback action) {
        dispatcher.hide(action);
    }
}
