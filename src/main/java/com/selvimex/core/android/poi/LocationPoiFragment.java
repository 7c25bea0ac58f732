/*
 * Shows a geographic location POI and keeps the map in step with it. The factories replace the
 * container fragment, commit with a back-stack entry and write arguments, including whether a POI
 * click started the fragment. onCreate reads that flag back. On each resume the map is centered by
 * a local broadcast unless a POI click started it, and a place with geometry is drawn through the
 * activity's map state holder. On pause that holder is refreshed. The selected POI is the source
 * of both the location and the zoom scale.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.poidetail.PoiDetailBinder;
import com.selvimex.core.android.poidetail.PoiLocationAdapter;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import org.apache.commons.lang3.StringUtils;

/**
 * This fragment displays location details.
 */
public class LocationPoiFragment extends PoiDetailFragmentBase {

    /**
     * Argument key for an optional search term; newInstanceInternal writes it only when the query
     * is non-empty.
     */
    private static final String SEARCH_TERM_ARGUMENT = LocationPoiFragment.class
            .getName() + "LOCATION_DIRECT_DETAIL_SEARCH_TERM_ARGUMENT";
    /**
     * Set from the arguments in onCreate; it decides whether resume reselects the current POI and
     * whether the map is centered.
     */
    private boolean startedByPoiClick;


    /**
     * Lets the caller choose the POI-click flag, while newInstanceByPoiClick always passes true.
     */
    public static LocationPoiFragment newInstance(BaseFragmentActivity activity,
                                                  int containerId,
                                                  int source,
                                                  int searchViewContainerId,
                                                  String selvimexId,
                                                  long searchCacheKey, boolean startedByPoiClick) {
        return newInstanceInternal(activity, containerId, source, searchViewContainerId, selvimexId, searchCacheKey, startedByPoiClick, null);
    }

    /**
     * containerId is the container that gets replaced; searchViewContainerId is what goes into the
     * arguments.
     */
    private static LocationPoiFragment newInstanceInternal(BaseFragmentActivity activity,
                                                           int containerId,
                                                           int source,
                                                           int searchViewContainerId,
                                                           String selvimexId,
                                                           long searchCacheKey, boolean startedByPoiClick, String query) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        final LocationPoiFragment fragment = new LocationPoiFragment();
        FragmentTransactions.removeDataFragment(transaction, fragmentManager);
        transaction.replace(containerId, fragment, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        activity.commitWithBackStack(transaction, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        createArguments(fragment, source, searchViewContainerId, selvimexId, searchCacheKey);
        // This relies on createArguments having attached a Bundle, and the key must match the one
        // onCreate reads.
        fragment.getArguments().putBoolean("com.selvimex.core.android.poi.POI_DETAIL_STARTED_BY_POI_CLICK_ARGUMENT", startedByPoiClick);
        // A null or "" query adds no entry, so the key is absent rather than empty.
        if (StringUtils.isNotEmpty(query)) {
            fragment.getArguments().putString(SEARCH_TERM_ARGUMENT, query);
        }

        return fragment;
    }

    /**
     * Create new instance started by a POI click and push it onto the fragment stack.
     */
    public static LocationPoiFragment newInstanceByPoiClick(BaseFragmentActivity activity,
                                                            int containerId,
                                                            int source,
                                                            int searchViewContainerId,
                                                            String selvimexId,
                                                            long searchCacheKey) {

        return newInstanceInternal(activity, containerId, source, searchViewContainerId, selvimexId, searchCacheKey, true, null);
    }

    /**
     * Centering is sent first, then the place geometry is shown, so a drawn place appears on top
     * of the centered view.
     */
    private void showPlaceOnMap() {
        if (!startedByPoiClick) {
            // center map on the location
            showLocationOnMap(getCurrentLocation());
        }
        // selectedPoi must be a Place in this fragment, or the cast throws.
        final Place place = (Place) selectedPoi;
        // Only places carrying geometry JSON are drawn; getSourceType handles the complementary
        // case where geometry is null.
        if (place != null && place.getGeometryJson() != null) {
            ((MapActivity)getActivity()).getMapStateHolder().showPlace(place);
        }
    }

    /**
     * Center map on location from location detail fragment.
     */
    protected void showLocationOnMap(final Location location) {
        // A null location sends nothing, so the map keeps its current position.
        if (location != null) {
            Intent intent = new Intent();
            intent.setAction("com.selvimex.core.android.poi.POILocationDetailFragment.LOCATION_SHOW_ON_MAP_ACTION");
            // A zoom is added only for a positive scale. For example, a place without geometry and
            // scale 12 gives zoom 12, while a place with geometry gives 0 and no zoom.
            if (getSourceType() > 0) {
                SearchIntents.setZoomLevel(intent, getSourceType());
            }

            SearchIntents.setSelvimexId(intent, getSelvimexId());

            // The Waypoint constructor takes longitude first, then latitude.
            Waypoint waypoint = new Waypoint(location.getLongitude(), location.getLatitude());
            waypoint.writeWaypointToIntent(intent);
            // The broadcast stays inside the app process and reaches only receivers registered for
            // this action.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    protected int getSourceType() {
        // Returns the place's scale only when it has no geometry JSON; a null selection or a place
        // with geometry yields 0.
        final Place place = (Place) selectedPoi;
        if (place != null && place.getGeometryJson() == null) {
            return place.getScale();
        }

        return 0;
    }

    @Override
    protected Location getCurrentLocation() {
        try {
            // A missing location property is logged at info level and turned into null, the same
            // result as having no selection.
            return selectedPoi != null ? selectedPoi.getLocation() : null;
        } catch (MissingAPIPropertyException e) {
            CoreLog.info("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT", "Failed to get location for item. " + e.getMessage());
        }
        return null;
    }

    @Override
    protected PoiBase loadPoi() {
        return getCurrentPoi();
    }

    @Override
    protected PoiDetailBinder createAdapterHelper() {
        return new PoiLocationAdapter();
    }

    @Override
    protected void resumeCurrent() {
        // Only resume the current POI when started by a POI click.
        if (startedByPoiClick) {
            // When no POI click started the fragment, the base resume of the current POI is
            // skipped entirely.
            super.resumeCurrent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key defaults to false, which is treated like a start without a POI click.
        startedByPoiClick = getArguments().getBoolean("com.selvimex.core.android.poi.POI_DETAIL_STARTED_BY_POI_CLICK_ARGUMENT");
    }

    @Override
    public void onPause() {
        // The host activity must be a MapActivity; the refresh pairs with the place shown again in
        // onResume.
        super.onPause();
        ((MapActivity) getActivity()).getMapStateHolder().onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the centering broadcast and place drawing repeat each time the
        // fragment returns.
        showPlaceOnMap();
    }

    @Override
    protected boolean shouldSendEvents() {
        return false;
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        // GEO marks location results for the base class.
        return CoreSearchResult.DisplayType.GEO;
    }

    @Override
    protected void onDetailClicked() {
        // No detail fragment for locations.
    }

    @Override
    protected String getSearchSource() {
        // Identifies this fragment's POI group as the search source.
        return "PoiGroupLocation";
    }

}
