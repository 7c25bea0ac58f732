/*
 * Starts a Street View lookup for a waypoint and hands the first result to a listener.
 * requestLookup starts StreetViewLookupService. While the controller is resumed, a broadcast
 * receiver waits for that service's action, and on search state 1 it runs resultRunnable through
 * the ServiceBinder, which reads the response from the service object. The lookup start and the
 * result delivery are each skipped when the street_view_enabled resource is false.
 */
package com.selvimex.core.android.map.streetview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.StreetViewLookupService;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewLookupResponse;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.shared.object.service.ServiceBinder;

import app.resources.BoolResources;

public class StreetViewLookupController extends BaseController2 {
    /**
     * Stored on each request and used only for the validity check before the service starts.
     */
    private Waypoint waypoint;
    private StreetViewResultListener resultListener;
    /**
     * Created in onCreate, so onPause and the receiver rely on onCreate having run first.
     */
    private ServiceBinder<StreetViewLookupService> lookupService;

    public StreetViewLookupController(Context context) {
        super(context);
    }

    private void registerLookupReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE");
        // Registered in onResume and unregistered in onPause, so broadcasts are received only
        // while the controller is resumed.
        mContext.registerReceiver(lookupReceiver, filter);
    }

    private void unregisterLookupReceiver() {
        mContext.unregisterReceiver(lookupReceiver);
    }

    private BroadcastReceiver lookupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Requires both search state 1 and the lookup action; the filter already limits the
            // action, so the string check is a second guard.
            if (SearchErrors.getSearchState(intent) == 1
                    && "com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE".equals(intent.getAction())) {
                // The result is read from the service object through the binder, not from the
                // broadcast intent.
                lookupService.runWhenBound(resultRunnable);
            }
        }
    };

    private Runnable resultRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is checked again here, so switching it off also drops results already on
            // their way.
            if (!ResourceHelper.getBoolean2(BoolResources.street_view_enabled)) {
                return;
            }

            // Only location searches deliver. A null response, a null result list or an empty
            // result list delivers nothing, and the listener is not called.
            if (lookupService.getService().isLocationSearch()) {
                StreetViewLookupResponse response = lookupService.getService().getResponse();
                if (response != null && response.getStreetViewResponseResult() != null
                        && response.getStreetViewResponseResult().size() > 0) {
                    StreetViewResponseResult result = response.getStreetViewResponseResult().get(0);
                    deliverResult(result);
                }
            }
        }
    };

    private void deliverResult(StreetViewResponseResult result) {
        if (resultListener != null) {
            resultListener.onStreetViewResult(result);
        }
    }

    /**
     * The listener and waypoint are replaced even when the flag is off or the waypoint is invalid;
     * in that case no lookup starts.
     */
    public void requestLookup(StreetViewResultListener listener, Waypoint waypoint) {
        resultListener = listener;
        this.waypoint = waypoint;

        if (!ResourceHelper.getBoolean2(BoolResources.street_view_enabled)) {
            return;
        }

        if (LocationUtils.isValidWaypoint(this.waypoint)) {
            if (mContext != null) {
                StreetViewLookupService.startStreetViewLookupService(mContext, this.waypoint);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has no view of its own and works only through the receiver and the service.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lookupService = new ServiceBinder<StreetViewLookupService>(mContext,
                new Intent(mContext, StreetViewLookupService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterLookupReceiver();
        // The binder is unbound on pause, while onResume only registers the receiver again.
        lookupService.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerLookupReceiver();
    }

    public interface StreetViewResultListener {
    	void onStreetViewResult(StreetViewResponseResult result);
    }
}
