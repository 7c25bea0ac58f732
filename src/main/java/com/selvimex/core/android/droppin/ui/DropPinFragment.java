/*
 * Hosts the drop-pin screen. newInstance stores the map state and an optional user location in the
 * arguments, and onCreateView builds the list and its DropPinAdapter. onViewCreated injects the
 * presenter and settings, hands the settings to the adapter, then starts the presenter. The
 * presenter answers through the DropPinView callbacks, which update the adapter or the progress
 * and error views. The fragment also serves as route and proposition listener, turning taps into
 * presenter calls or event-bus posts, and runs a LocationTracker only when no user location was
 * supplied, starting it on resume and stopping it on pause.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.R;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.arch.fragment.ComponentFragment;
import com.selvimex.core.android.map.command.TaggedTarget;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.droppin.model.ui.MapDataUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI;
import com.selvimex.core.android.map.presenter.DropPinPresenter;
import com.selvimex.core.android.location.LocationTracker;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.widget.GotItDialog;

public class DropPinFragment extends ComponentFragment
        implements DropPinView, LocationTracker.LocationTrackerListener, DropPinPagerAdapter.RouteListener,
        PropositionAdapter.PropositionListener {

    public static final String TAG = DropPinFragment.class.getName();
    public static final String MAP_VIEWPORT_KEY = TAG + ".MAP_VIEWPORT_KEY";
    public static final String USER_LOCATION_KEY = TAG + ".USER_LOCATION_KEY";

    DropPinPresenter presenter;
    /**
     * Given to the adapter as its PropositionSettings flags in onViewCreated; like presenter, it
     * is filled by injection.
     */
    PropositionSettings analytics;

    private ProgressBar progressBar;
    private View errorContainer;
    private RecyclerView recyclerView;
    private DropPinAdapter adapter;
    private LocationTracker locationTracker;
    private GotItDialog filterDialog;

    /**
     * Searches are centred on the map viewport from the arguments, not on the user's location.
     */
    private GeoPoint getSearchParams() {
        return getMapViewport().getCenter();
    }

    /**
     * Also derived from the viewport centre; the USER_LOCATION_KEY argument is read only in
     * onViewCreated.
     */
    private Location getUserLocation() {
        return LocationFactory.fromProvider(getMapViewport().getCenter());
    }

    private MapState getMapViewport() {
        // newInstance always sets both keys, though the user location stored under its key may be
        // null.
        return getArguments().getParcelable(MAP_VIEWPORT_KEY);
    }

    private GeoPoint getUserLocationArg() {
        return getArguments().getParcelable(USER_LOCATION_KEY);
    }

    public static DropPinFragment newInstance(MapState mapState, GeoPoint userLocation) {
        DropPinFragment f = new DropPinFragment();
        Bundle args = new Bundle();
        args.putParcelable(MAP_VIEWPORT_KEY, mapState);
        args.putParcelable(USER_LOCATION_KEY, userLocation);
        f.setArguments(args);
        return f;
    }

    public void setupRecyclerView(View view) {
        recyclerView = view.findViewById(ResourceIds.drop_pin_category_list);
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showMapData(MapDataUI mapData) {
        adapter.setMapData(mapData);
    }

    @Override
    public void onAddPropositionClicked() {
        presenter.requestLocationUpdate(getSearchParams());
    }

    @Override
    public void onRouteRequested(Location target, String locationLabel) {
        presenter.showLocationLabel(new LatLngPoint(target), locationLabel);
    }

    @Override
    public void clearView() {
        // The error container also acts as a retry button; see onViewCreated.
        errorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationChanged(Location location) {
        presenter.updateUserLocation(new LatLngPoint(location), true);
    }

    @Override
    public void onTipClicked(String propositionId) {
        CoreApplication.getEventBus().post(new TaggedTarget(0, propositionId,
                getMapViewport()));
    }

    @Override
    public void showNearby(SearchNearbyUI elements) {
        // A new listener is made for each result. It reads getMapViewport at tap time, so every
        // map it opens uses the viewport from the arguments.
        adapter.setSearchResults(elements, new DropPinAdapter.DropPinListener() {
            @Override
            public void onTipsMapClicked() {
                presenter.openTipsMap(getMapViewport());
            }

            @Override
            public void onFilterRequested() {
                // Kept so onPause can dismiss the help dialog if it is still showing.
                filterDialog = GotItDialog.showTipsHelp(getFragmentManager());
            }

            @Override
            public void onCategoryClicked(String labeledCode) {
                presenter.openLabeled(labeledCode, getMapViewport());
            }

            @Override
            public void onEventsMapClicked() {
                presenter.openEventsMap(getMapViewport());
            }

            @Override
            public void onWikipediaMapClicked() {
                presenter.openWikipediaMap(getMapViewport());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance and its fields survive configuration changes, but each time the
        // view is recreated onCreateView builds a new adapter and onViewCreated re-injects and
        // restarts.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.drop_pin_main, container, false);
        progressBar = view.findViewById(ResourceIds.drop_pin_progress);
        errorContainer = view.findViewById(ResourceIds.drop_pin_error_container);
        setupRecyclerView(view);
        // The fragment itself is the route listener and the proposition listener. The adapter has
        // no flags yet; onViewCreated sets them before the presenter starts.
        adapter = new DropPinAdapter(getUserLocation(), this, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down only when the fragment itself is destroyed, not when only its
        // view is.
        presenter.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onEventItemClicked(String eventId) {
        CoreApplication.getEventBus().post(new TaggedTarget(1, eventId,
                getMapViewport()));
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        // Null when a user location was passed in, because onViewCreated creates no tracker then.
        if (locationTracker != null) {
            locationTracker.stop();
        }
        if (filterDialog != null && filterDialog.isGotItShowing()) {
            filterDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        if (locationTracker != null) {
            locationTracker.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        // Fills presenter and analytics, which the next lines use, so it must stay first.
        requireComponent(MapComponent.class).injectInteractor(this);
        // Set before presenter.start so the adapter can count its proposition rows before any
        // results arrive.
        adapter.setFlags(analytics);
        presenter.setView(this);
        presenter.setMapLocation(getSearchParams());
        GeoPoint userLocation = getUserLocationArg();
        // Track the device location only when no user location was passed in
        if (userLocation == null) {
            locationTracker = new LocationTracker(getActivity(), this);
        } else {
            presenter.updateUserLocation(userLocation, false);
        }
        presenter.start();
        // Retry: hide the error, show the progress bar and run the presenter again.
        errorContainer.setOnClickListener(v -> {
            hideError();
            showEmpty();
            presenter.start();
        });
    }

    @Override
    public void showEmpty() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        errorContainer.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // Only stops the spinner; clearView is what shows the error container.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showTips(PropositionsUI<TipUI> tipsHeaderItem) {
        adapter.updatePropositions(tipsHeaderItem);
    }


}
