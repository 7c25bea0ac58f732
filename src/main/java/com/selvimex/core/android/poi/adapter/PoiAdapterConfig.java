/*
 * Immutable set of the collaborators and identifiers that a POI detail binder needs.
 * PoiDetailBinder.configure copies each value into its own fields, so the binder is only as
 * complete as the config passed to it.
 */
package com.selvimex.core.android.poi.adapter;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.poidetail.PoiDetailBinder;

public class PoiAdapterConfig {

    private final BaseFragmentActivity activity;
    /**
     * Passed with sourceType to RouteSearchFragment.openRouteTo when the route search button is
     * clicked.
     */
    private final int sourceId;
    private final PoiDetailBinder.PoiDetailListener listener;
    private final LocationServiceHelper locationHelper;
    private final StreetViewLookupController streetViewNavigator;
    /**
     * Also given to StreetViewDetails when building a street view button.
     */
    private final int sourceType;

    /**
     * sourceId and sourceType are adjacent int parameters, so the compiler will not catch them
     * being passed in the wrong order. Callers must match this order, which differs from the order
     * of the fields.
     */
    public PoiAdapterConfig(LocationServiceHelper locationHelper, PoiDetailBinder.PoiDetailListener listener,
                            StreetViewLookupController streetViewNavigator, BaseFragmentActivity activity,
                            int sourceId, int sourceType) {
        this.locationHelper = locationHelper;
        this.listener = listener;
        this.streetViewNavigator = streetViewNavigator;
        this.activity = activity;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    public BaseFragmentActivity getActivity() {
        return activity;
    }

    public int getSourceId() {
        return sourceId;
    }

    public PoiDetailBinder.PoiDetailListener getListener() {
        return listener;
    }

    public LocationServiceHelper getLocationHelper() {
        return locationHelper;
    }

    public int getSourceType() {
        return sourceType;
    }

    public StreetViewLookupController getStreetViewNavigator() {
        return streetViewNavigator;
    }
}
