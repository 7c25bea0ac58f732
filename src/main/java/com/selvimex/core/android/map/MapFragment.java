/*
 * Hosts the map and coordinates the POI, search, map-type and route controllers drawn on it. The
 * lifecycle order matters. onCreate registers the controllers and helpers, onCreateView hands them
 * the map view built by the superclass, and onActivityCreated links them to the host activity's
 * panels and the viewport calculator, then replays queued broadcasts. While resumed, a local
 * broadcast receiver turns show-on-map, result and detail-fragment events into camera moves and
 * overlays. A second, global receiver starts route searches, whose result routeSearchTask draws as
 * a line with start, end and via markers, recording it in routeDrawn. Two event-bus subscribers,
 * MapEventSubscriber and the inner RouteEventSubscriber, also act on this state.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.R;
import com.selvimex.core.android.generic.animation.AnimationType;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.map.geometry.PlaceGeometryPresenter;
import com.selvimex.core.android.map.myvr.MapIconCommands;
import com.selvimex.core.android.map.myvr.MapTypeCommands;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.map.support.ViewportCalculator;
import com.selvimex.core.android.panel.SlidingPanelController;
import com.selvimex.core.android.poi.CompanyPoiController;
import com.selvimex.core.android.poi.LocationPoiController;
import com.selvimex.core.android.poi.PersonPoiController;
import com.selvimex.core.android.poi.PoiMapController;
import com.selvimex.core.android.poi.SearchTarget;
import com.selvimex.core.android.poi.SplatterPoiController;
import com.selvimex.core.android.poi.StationPoiFragment;
import com.selvimex.core.android.poidetail.token.PoiToken;
import com.selvimex.core.android.search.controller.MapSearchController;
import com.selvimex.core.android.search.controller.SearchBarController;
import com.selvimex.core.android.search.intent.SearchServiceIntents;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.model.StructuredBBox;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.slidingpanel.event.PanelPositionEvent;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.animation.AnimationAdapter;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;
import com.selvimex.shared.object.service.ServiceBinder;

import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class MapFragment extends BaseMapFragment<MapActivity> implements PoiMapController.Callbacks {

    private static final String TAG = "CORE_MAP_FRAGMENT";

    /**
     * Package-visible so MapEventSubscriber can reach it; it is created in onCreate, before any of
     * the later lifecycle methods read it.
     */
    PoiMapController mapResultController;
    private MapTypeFragment localeController;

    private SplatterPoiController resultController;
    private CompanyPoiController poiResultController;
    private PersonPoiController placeResultController;
    private LocationPoiController routeResultController;
    private StationPoiFragment resultsAdapterController;

    private MapSearchController searchController;
    private PublicRouteMapController zoomController;
    private PublicStationsMapController stationController;
    /**
     * Created lazily, both here in onMapPanned and in MapEventSubscriber on a long-hold POI group
     * event.
     */
    MapLongPressHandler gestureHandler;
    private SlidingPanelController slidingPanel;
    private PlaceGeometryPresenter poiPresenter;
    private SearchBarController searchPanelController;

    /**
     * Built in onActivityCreated, so camera and panel callbacks that arrive before then find it
     * null.
     */
    ViewportCalculator boundingBoxCalculator;

    /**
     * Holds detached-detail broadcasts received while the fragment is not added;
     * deliverPendingIntents drains it in onActivityCreated.
     */
    private Queue<Intent> pendingIntents = new ArrayDeque<Intent>();
    private ServiceBinder<RouteSearchService> routeSearchConnection;

    protected CoreSearchDatabaseHelper databaseHelper;
    protected CoreSearchQueryHelper searchQueryHelper;
    private RouteEventSubscriber busSubscriber;
    /**
     * Set from CheckedHolder events; runWhenReady starts a route search immediately only while
     * this is true.
     */
    boolean isNetworkOnline;
    /**
     * True once routeSearchTask has drawn a route, so that going offline clears the route markers
     * only once.
     */
    boolean routeDrawn;

    /**
     * Built at field initialization so createEventHandler returns the same subscriber on every
     * call.
     */
    private BaseMapFragment<MapActivity>.EventHandler eventHandler = new MapEventSubscriber(this);

    public static MapFragment newInstance(BaseFragmentActivity activtiy) {
        // commit schedules the transaction instead of running it, so the returned fragment may not
        // be attached yet when the caller gets it.
        FragmentTransaction transaction = activtiy.getSupportFragmentManager().beginTransaction();
        MapFragment mapFragment = new MapFragment();
        transaction.replace(ResourceIds.map_fragment_container, mapFragment, "com.selvimex.core.android.map.MapFragment");
        transaction.addToBackStack("MAP_FRAGMENT");
        transaction.commit();
        return mapFragment;
    }

    @Override
    protected BaseMapFragment<MapActivity>.EventHandler createEventHandler() {
        return eventHandler;
    }

    @Override
    protected void onMapPanned(float x, float y) {
        // A pan is passed on as a long press at the same screen point; the handler is shared with
        // MapEventSubscriber.
        if (gestureHandler == null) {
            gestureHandler = new MapLongPressHandler(this);
        }
        gestureHandler.handleLongPress(x, y);
    }

    public ViewportCalculator getBoundingBoxCalculator() {
        return boundingBoxCalculator;
    }

    public SlidingPanelController getSlidingPanel() {
        return slidingPanel;
    }

    public void onPoiClick(PoiClickOptions options) {
        // Only the "gps" POI group recenters the map; clicks in other groups are ignored.
        if (options.getGroup().equals("gps")) {
            centerOnLocation();
        }
    }

    @Override
    protected void onCameraMoved(int cameraId, CameraPositionChangeOptions options, boolean locationChanged) {
        // Wraps the new camera center in a Location with an empty provider, so the calculator
        // receives coordinates alongside the stored box for this camera id.
        Location location = new Location("");
        location.setLatitude(options.getLatitude());
        location.setLongitude(options.getLongitude());
        boundingBoxCalculator.onCameraChanged(boundingBoxes.get(cameraId), location);
        // A new map search is scheduled only when the location itself changed, not on every camera
        // update.
        if (locationChanged) {
            searchController.scheduleMapSearch();
        }
    }

    @Override
    protected boolean resolveControlsVisibility(boolean visible, MapActivity hostActivity) {
        // Returns true when visibility was applied. If the map fragment is shown, only the map
        // controls and top bar change. If a sliding fragment is shown with a collapsed panel, the
        // sliding panel changes as well. Otherwise nothing changes and false is returned.
        final boolean mapFragmentShown = hostActivity.isMapFragmentShown();
        if (mapFragmentShown) {
            updateMapPanel(visible);
            return true;
        }

        if (isPanelCollapsed(hostActivity)) {
            updateMapPanel(visible);
            updateSlidingPanel(visible, hostActivity);
            return true;
        }

        return false;
    }

    @Override
    public void onDisplayTypeChanged(CoreSearchResult.DisplayType type, long searchResultId) {
        // WP results go to the person controller and GEO results to the location controller; every
        // other display type falls through to the company controller.
        switch (type) {
            case WP:
                placeResultController.setSearchResultId(searchResultId);
                break;
            case GEO:
                routeResultController.setSearchResultId(searchResultId);
                break;
            default:
                poiResultController.setSearchResultId(searchResultId);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Panel, search-bar and map-state objects come from the host, which must be a MapActivity
        // or the casts fail.
        slidingPanel = ((MapActivity) getActivity()).getSlidingPanelController();
        searchPanelController = ((MapActivity) getActivity()).getSearchState();
        boundingBoxCalculator = new ViewportCalculator(searchPanelController, slidingPanel);

        poiPresenter = ((MapActivity) getActivity()).getMapStateHolder();
        // Chains listeners: map results notify the presenter, and the presenter notifies the
        // viewport calculator. The removal in onDestroy undoes the first link.
        mapResultController.addListener(poiPresenter);
        poiPresenter.setListener(boundingBoxCalculator);

        addController(zoomController = new PublicRouteMapController(this));
        zoomController.setMapView(mapView);

        addController(stationController = new PublicStationsMapController(this));
        stationController.setMapView(mapView);

        // Queued intents are replayed before super.onActivityCreated, once the calculator,
        // presenter and route and station controllers exist, because the replayed branch needs
        // them.
        deliverPendingIntents();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each result controller shares the same two container resources. scaleHelper is assigned
        // before super.onCreate, and the route subscriber and query helper after it.
        addController(resultController = new SplatterPoiController(getActivity(), ResourceIds.result_data_container, ResourceIds.result_fragment_container));
        addController(poiResultController = new CompanyPoiController(getActivity(), ResourceIds.result_data_container, ResourceIds.result_fragment_container));
        addController(placeResultController = new PersonPoiController(getActivity(), ResourceIds.result_data_container, ResourceIds.result_fragment_container));
        addController(routeResultController = new LocationPoiController(getActivity(), ResourceIds.result_data_container, ResourceIds.result_fragment_container));
        addController(resultsAdapterController = new StationPoiFragment(getActivity(), ResourceIds.result_data_container, ResourceIds.result_fragment_container));
        addController(searchController = new MapSearchController(getActivity()));
        addController(localeController = new MapTypeFragment(getActivity()));
        addController(mapResultController = new PoiMapController(CoreApplication.getInstance(), this));
        final Context applicationContext = getActivity().getApplicationContext();
        scaleHelper = new MapPreferences(applicationContext);
        super.onCreate(savedInstanceState);
        busSubscriber = new RouteEventSubscriber();
        searchQueryHelper = CoreSearchQueryHelper.getQueryHelper(applicationContext);

        // The binder is only constructed here; routeSearchTask reads its service, and onPause
        // unbinds it.
        routeSearchConnection = new ServiceBinder<RouteSearchService>(applicationContext, new Intent(applicationContext, RouteSearchService.class));

        // controlsHeight holds a dimension resource id rather than pixels, and setControlsHeight
        // receives that id.
        controlsHeight = R.dimen.map_button_bottom_margin_standard;

        // A fresh start always disables the bicycle layer, while a restore keeps the layer setting
        // and reloads the saved button position.
        if (savedInstanceState == null) {
            scaleHelper.setBicycleLayerEnabled(false);
        } else {
            controlsHeight = savedInstanceState.getInt("com.selvimex.core.android.map.ButtonPositionBundleKey", controlsHeight);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView builds mapView and rootView, so the controllers can only be handed
        // the map view after it returns.
        super.onCreateView(inflater, container, savedInstanceState);
        mapResultController.setMapView(mapView);
        localeController.setMapView(mapView);
        poiResultController.setMapView(mapView);
        placeResultController.setMapView(mapView);
        routeResultController.setMapView(mapView);
        resultsAdapterController.setMapView(mapView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event-bus subscriber registered itself in its constructor and is unregistered here;
        // both helpers are closed only if they were created.
        mapResultController.removeListener(poiPresenter);
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        if (searchQueryHelper != null) {
            searchQueryHelper.close();
        }
        CoreApplication.getEventBus().unregister(busSubscriber);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes what onResume registers, so receivers only act while the fragment is resumed.
        unregisterLocationReceiver();
        unregisterRouteReceiver();
        routeSearchConnection.unbind();
    }

    @Override
    public void onResume() {
        registerLocationReceiver();
        registerRouteReceiver();

        // Bike layer, controls and button height are reapplied before super.onResume, and the map
        // type is checked for the locale afterwards.
        updateBikeLayer(scaleHelper.isBicycleLayerEnabled());
        resolveControlsVisibility(true, (MapActivity) getActivity());
        setControlsHeight(controlsHeight);
        super.onResume();
        updateLocaleDirection();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current button-position resource id for onCreate to restore.
        outState.putInt("com.selvimex.core.android.map.ButtonPositionBundleKey", controlsHeight);
    }

    @Override
    public void onClearRequested() {
        stationController.removeNearbyStationMarkers();
    }

    private void registerLocationReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        // Registered through LocalBroadcastManager, so only in-process broadcasts reach
        // localBroadcastReceiver.
        intentFilter.addAction("com.selvimex.core.android.detail.fragment.CompanyDetailFragment");
        intentFilter.addAction("com.selvimex.core.android.detail.fragment.PersonDetailFragment");
        intentFilter.addAction("com.selvimex.core.android.poi.POILocationDetailFragment.LOCATION_SHOW_ON_MAP_ACTION");
        intentFilter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ShowOnMapAction");
        intentFilter.addAction("com.selvimex.core.android.map.MyvrMapFragment.ZOOM_MAP_TO_BBOX");
        intentFilter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
        intentFilter.addAction("com.selvimex.core.android.controller.DetailFragmentResumed");
        intentFilter.addAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
        intentFilter.addAction("com.selvimex.core.android.poi.PoiDetailFragmentResumed");
        intentFilter.addAction("com.selvimex.core.android.map.myvr.POI_CLICK");
        intentFilter.addAction("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        intentFilter.addAction("com.selvimex.core.android.routesearch.DISPLAY_ROUTE_POI_ON_MAP");
        intentFilter.addAction("com.selvimex.core.android.map.ClearRoute");

        intentFilter.addAction("com.selvimex.core.android.map.PublicStationsMapController.ZoomToStationLocationBroadcastAction");
        intentFilter.addAction("com.selvimex.core.android.poi.DisplayLongHoldPOI");
        intentFilter.addAction("com.selvimex.core.android.launcher.BikeTrailsChangedBroadcast");
        intentFilter.addAction("com.selvimex.core.android.search.controller.SlidingDrawerLayoutController.SLIDING_DRAWER_STATE_CHANGED_ACTION");
        intentFilter.addAction("com.selvimex.core.widget.ClickableSlidingDrawer.SLIDING_DRAWER_POPPED_ACTION");

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localBroadcastReceiver, intentFilter);

    }

    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String intentAction = intent.getAction();

            // These four actions require the waypoint extra, and throw a RuntimeException without
            // it. The company-detail action is shown as a waypoint, the other three as a place.
            if ("com.selvimex.core.android.detail.fragment.CompanyDetailFragment".equals(intentAction)
                    || "com.selvimex.core.android.detail.fragment.PersonDetailFragment".equals(intentAction)
                    || "com.selvimex.core.android.search.fragment.SearchResultFragment.ShowOnMapAction".equals(intentAction)
                    || "com.selvimex.core.android.map.PublicStationsMapController.ZoomToStationLocationBroadcastAction".equals(intentAction)) {

                if (intent.hasExtra("com.selvimex.core.android.searchapi.generic.model.WaypointKey")) {
                    if ("com.selvimex.core.android.detail.fragment.CompanyDetailFragment".equals(intentAction)) {
                        showWaypointFromIntent(intent);
                    } else {
                        showPlaceFromIntent(intent);
                    }
                } else {
                    throw new RuntimeException("no co-ordinates specified");
                }

            } else if ("com.selvimex.core.widget.ClickableSlidingDrawer.SLIDING_DRAWER_POPPED_ACTION".equals(intentAction)) {
                // A popped drawer returns the buttons to the standard position and clears the
                // overlays.
                moveButtonsToStandard();
                mapResultController.clearMapOverlays();
            } else if ("com.selvimex.core.android.map.myvr.POI_CLICK".equals(intentAction)) {
                CoreLog.debug(TAG, "POI_CLICK_BROADCAST_ACTION received");
                PoiClickOptions options = PoiClickOptions.readPoiOptionsFromIntent(intent);
                onPoiClick(options);
            } else if ("com.selvimex.core.android.launcher.BikeTrailsChangedBroadcast".equals(intentAction)) {
                boolean visible = intent.getBooleanExtra("com.selvimex.core.android.map.myvr.BicycleEnabled", false);
                onBikeTrailsChanged(visible);
            } else if ("com.selvimex.core.android.routesearch.DISPLAY_ROUTE_POI_ON_MAP".equals(intentAction)) {
                Waypoint location = Waypoint.readWaypointFromIntent(intent);
                // The route POI number defaults to -1 when absent.
                int routePoiNumber = intent.getIntExtra("com.selvimex.core.android.routesearch.ROUTE_POI_NUMBER_KEY", -1);
                showRoutePoi(location.getX(), location.getY(), routePoiNumber);
            } else if ("com.selvimex.core.android.map.ClearRoute".equals(intentAction)) {
                mapResultController.clearRouteMarkers();
            } else if ("com.selvimex.core.android.poi.DisplayLongHoldPOI".equals(intentAction)) {
                onLongHoldPoi(intent);
            } else if ("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed".equals(intentAction)) {
                // A geo display shows the first place stored for the result id, so an empty list
                // makes get(0) throw. It then clears the overlays, zooms to the place and marks it
                // as a single POI. Query and missing-property failures are printed and the rest of
                // this branch is skipped.
                if (PersistingXISearchService.isGeoDisplay(intent)) {
                    try {
                        Place place = searchQueryHelper.getPlacesForSearchResultId(SearchIntents.getSearchResultId(intent)).get(0);

                        mapResultController.clearMapOverlays();
                        poiPresenter.showPlaceAndZoom(place);

                        SearchTarget.SearchTargetBuilder builder = new SearchTarget.SearchTargetBuilder();
                        builder.setQuery(place.getSelvimexId());
                        builder.setLocation(place.getLocation());
                        builder.setLabel("PoiGroupLocation");
                        builder.setScale(place.getScale());
                        mapView.showSinglePoi(builder.build());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (MissingAPIPropertyException e) {
                        e.printStackTrace();
                    }

                } else {
                    List<? extends SearchResult> results = mapResultController.loadSearchResults(intent, false);
                    boolean showAllResults = SearchIntents.getZoomToBoundingBox(intent);
                    boolean mapSearch = SearchIntents.getMapSearch(intent);
                    Location location = SearchIntents.getLocation(intent);
                    // Results reach showSearchResults only for a map search or a zoom request. For
                    // example, mapSearch true with the zoom flag false builds bounds but does not
                    // move the camera.
                    if (mapSearch || showAllResults) {
                        showSearchResults(results, showAllResults, location);
                    }
                }
                // The search phrase is written to the search bar for both geo and non-geo results.
                searchPanelController.setQueryAndSearch(SearchIntents.getSearchPhrase(intent));

            } else if ("com.selvimex.core.android.controller.DetailFragmentResumed".equals(intentAction)) {
                mapResultController.loadSearchResults(intent, true);
            } else if ("com.selvimex.core.android.poi.PoiDetailFragmentResumed".equals(intentAction)) {
                setControlsVisible(false);
            } else if ("com.selvimex.core.android.poi.PoiDetailFragmentDetached".equals(intentAction)) {
                // While attached, the buttons go above the drawer if any of the three sliding
                // fragments is visible, and to the standard margin otherwise.
                if (isAdded()) {
                    if (isSlidingFragmentShown()) {
                        showButtonsAboveDrawer();
                    } else {
                        showButtonsAnimated(R.dimen.map_button_bottom_margin_standard);
                    }
                } else {
                    // handled again from onActivityCreated once the fragment is attached
                    pendingIntents.add(intent);
                }
            }
        }
    };

    private void unregisterLocationReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localBroadcastReceiver);
    }

    private void deliverPendingIntents() {
        // Each queued intent is replayed through the same receiver with the application context,
        // then removed, so each one is delivered only once.
        Iterator<Intent> iterator = pendingIntents.iterator();
        while (iterator.hasNext()) {
            localBroadcastReceiver.onReceive(CoreApplication.getInstance(), iterator.next());
            iterator.remove();
        }
    }

    private void showSearchResults(List<? extends SearchResult> results, boolean zoomToBoundingBox, Location currentLocation) {
        // Unlike showBoundingBoxOf, this also stores the computed overlay in all bounding boxes
        // before applying it to the map view.
        DisplayBoundingBox boundingBox = new BoundingBoxBuilder().buildNearestBounds(results, currentLocation);
        if (zoomToBoundingBox) {
            boundingBoxCalculator.onCameraChanged(boundingBox, currentLocation);
            DisplayBoundingBox overlay = boundingBoxCalculator.computeBounds(boundingBox, true);
            if (overlay != null) {
                setAllBoundingBoxes(overlay);
                mapView.setBoundingBox(overlay);
            }
        }
    }

    private void updateLocaleDirection() {
        // The language string resource decides the map type. "ar" switches to type 2 unless the
        // aerial type is already active, and any other language leaves the aerial type for type 0.
        if ("ar".equals(getString(StringIds.locale_language)) && !localeController.isAerialMapType()) {
            this.localeController.applyMapType(2);
        } else if (localeController.isAerialMapType() && !"ar".equals(getString(StringIds.locale_language))) {
            localeController.applyMapType(0);
        }
    }

    private void updateBikeLayer(boolean visible) {
        // The bike layer is addressed by layer id 4 in the visibility command.
        setOverlayVisibility(visible, 4);
    }

    private void onBikeTrailsChanged(boolean visible) {
        boolean active = scaleHelper.isBicycleLayerEnabled();
        // The layer is persisted and redrawn only when the stored value already equals the
        // broadcast value; when they differ, this method changes nothing.
        if (active == visible) {
            scaleHelper.setBicycleLayerEnabled(visible);
            updateBikeLayer(visible);
        }
    }

    private void setOverlayVisibility(boolean visible, int id) {
        mapView.execute(MapTypeCommands.getSetLayerVisibleCommand(visible, id));
    }

    private void showBoundingBox(DisplayBoundingBox overlay) {
        mapView.moveToBoundingBox(overlay, AnimationType.LINEAR);
    }

    /**
     * A null argument is passed to both panel calls. Visible shows the current view, and hidden
     * shows results with false as the second argument.
     */
    private void updateSlidingPanel(boolean visible, MapActivity hostActivity) {
        SlidingPanelController slidingPanel = hostActivity.getSlidingPanelController();
        if (visible) {
            slidingPanel.showCurrentView(null);
        } else {
            slidingPanel.showResults(null, false);
        }
    }

    /**
     * Visibility and height are applied only when the fade-in ends, so the buttons keep their old
     * position during the animation.
     */
    private void showButtonsAnimated(final int height) {
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeIn.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                controlsView.setVisibility(View.VISIBLE);
                setControlsHeight(height);
            }
        });

        controlsView.startAnimation(fadeIn);
    }

    private void showButtonsAboveDrawer() {
        showButtonsAnimated(R.dimen.map_button_bottom_margin_above_sliding_drawer);
    }

    private void onLongHoldPoi(Intent intent) {
        final Waypoint location = Waypoint.readWaypointFromIntent(intent);
        // The visibility extra defaults to false, which hides the long-hold POI group rather than
        // drawing it.
        boolean showPOI = intent.getBooleanExtra("com.selvimex.core.android.poi.LongPressPOIVisible", false);
        if (showPOI) {
            showLocationOverlay(location.toLocation());
        } else {
            mapView.hidePoiGroup("PoiGroupLongHold");
        }
    }

    private void unregisterRouteReceiver() {
        // Matches registerRouteReceiver, which registers on the activity rather than through
        // LocalBroadcastManager.
        getActivity().unregisterReceiver(routeSearchReceiver);
    }

    /**
     * Defers route display until the sliding panel reports position 0 in the collapsed state. Only
     * the latest deferred route is kept, because a new one overwrites pendingRoute.
     */
    private class RouteEventSubscriber {

        private boolean isMapReady = false;
        private Runnable pendingRoute = null;

        public RouteEventSubscriber() {
            // Registers on the application event bus as soon as it is built; onDestroy unregisters
            // it.
            CoreApplication.getEventBus().register(this);
        }

        public void handleRouteIntent(final Intent intent) {
            if (isMapReady) {
                showSearchResultRoute(intent);
            } else {
                pendingRoute = new Runnable() {
                    @Override
                    public void run() {
                        showSearchResultRoute(intent);
                    }
                };
            }
        }

        public void onEventMainThread(PanelPositionEvent event) {
            // Events with any position other than 0 leave the ready flag untouched. At position 0,
            // a collapsed panel sets the flag and runs the pending route on the UI thread, and any
            // other panel state clears it. Without an activity, the pending route is kept.
            if (event.position == 0) {
                if (event.panel.isCollapsed()) {
                    isMapReady = true;
                    if (pendingRoute != null && getActivity() != null) {
                        getActivity().runOnUiThread(pendingRoute);
                        pendingRoute = null;
                    }
                } else {
                    isMapReady = false;
                }
            }
        }

        public void onEventMainThread(final PoiToken token) {
            // Updates the search bar text through setTextSilently.
            searchPanelController.setTextSilently(token.value);
        }
    }

    private void showSearchResultRoute(Intent intent) {
        long searchResultId = SearchIntents.getSearchResultId(intent);
        Location currentLocation = SearchIntents.getLocation(intent);
        // Results are loaded by the intent's search result id and fitted with the intent's
        // location.
        List<? extends SearchResult> results = mapResultController.loadResultsForId(searchResultId);
        showBoundingBoxOf(results, currentLocation);
    }

    private void showBoundingBoxOf(List<? extends SearchResult> results, Location currentLocation) {
        DisplayBoundingBox boundingBox = new BoundingBoxBuilder().buildNearestBounds(results, currentLocation);
        boundingBoxCalculator.onCameraChanged(boundingBox, currentLocation);
        DisplayBoundingBox overlay = boundingBoxCalculator.computeBounds(boundingBox, true);
        if (overlay != null) {
            // Only the map view gets the overlay; the stored bounding boxes stay unchanged, and a
            // null overlay leaves the map as it is.
            mapView.setBoundingBox(overlay);
        }
    }

    private void showLocation(double x, double y) {
        // x is used as longitude and y as latitude. The camera moves first, then a route icon is
        // drawn at that point.
        mapView.moveCameraToDefaultZoom(x, y, false);
        Location location = new LookupLocation();
        location.setLatitude(y);
        location.setLongitude(x);
        final String command = MapIconCommands.getRouteCommand(location);
        mapView.execute(command);
    }

    public void showLocationOverlay(Location location) {
        // Existing overlays are cleared first, so only the long-hold icon remains from this call.
        mapResultController.clearMapOverlays();
        final String command = MapIconCommands.getLongHoldCommand(location);
        mapView.execute(command);
    }

    /**
     * Package-visible so MapEventSubscriber can reposition the buttons on panel events.
     */
    final void moveButtonsAboveDrawer() {
        setControlsHeight(R.dimen.map_button_bottom_margin_above_sliding_drawer);
    }

    final void moveButtonsToStandard() {
        setControlsHeight(R.dimen.map_button_bottom_margin_standard);
    }

    private void showRoutePoi(double x, double y, int routePoiNumber) {
        // Shows the route POI at longitude x and latitude y through showLocation.
        showLocation(x, y);
    }

    private void startRouteSearch() {
        // One CountdownRunnable, initialized with routeSearchTask and a count of 2, is handed both
        // to runWhenReady, which runs it only while online, and to the route service binder's
        // runWhenBound.
        CountdownRunnable onReady = new CountdownRunnable();
        onReady.init(routeSearchTask, 2);
        runWhenReady(onReady);
        routeSearchConnection.runWhenBound(onReady);
    }

    private Runnable routeSearchTask = new Runnable() {

        @Override
        public void run() {
            RouteSearchService service = routeSearchConnection.getService();

            // Only a location search draws anything. Overlays and route points are cleared before
            // the response is checked, so a null response leaves the map cleared, no route drawn
            // and routeDrawn unchanged.
            if (service.isLocationSearch()) {
                mapResultController.clearMapOverlays();
                resetOverlays();

                GetAPISearchResultWrapper response = service.getResponse();
                if (response == null) {
                    return;
                }

                try {
                    StructuredBBox bb = response.getBoundingBox();
                    DisplayBoundingBox routeBB = new DisplayBoundingBox(bb);
                    // The route's box is passed through the viewport calculator. Without a box in
                    // the response, the map view refreshes its bounding box instead.
                    DisplayBoundingBox boundingBox = boundingBoxCalculator.computeBounds(routeBB, false);
                    if (boundingBox != null) {
                        showBoundingBox(boundingBox);
                    }
                } catch (MissingAPIPropertyException e) {
                    CoreLog.info(TAG, "API did not return a bounding box for the route. Using default bounding box.");
                    mapView.refreshBoundingBox();
                }

                // The line is drawn before the start and end markers, all from the same coordinate
                // list.
                List<RouteWaypoint> concatinatedCoordinates = response.getConcatinatedCoordinates();
                showRouteConcatenated(concatinatedCoordinates);
                showRouteStart(concatinatedCoordinates);
                showRouteEnd(concatinatedCoordinates);
                try {
                    // The via point is optional; when the response lacks it, no via marker is
                    // drawn.
                    RouteWaypoint waypoint = response.getViaCoordinate();
                    showViaPoint(waypoint);
                } catch (MissingAPIPropertyException e) {
                }

                // Recorded so that going offline later clears these route markers.
                routeDrawn = true;
            }
        }

    };

    private void resetOverlays() {
        stationController.removeNearbyStationMarkers();
        mapView.execute(MapIconCommands.getDefaultClearRoutePointsCommand());
    }

    private void showRouteEnd(List<RouteWaypoint> concatinatedCoordinates) {
        // The end marker uses the last element; for example, a list of 5 points gives index 5 and
        // reads element 4. Y is used as latitude and X as longitude.
        int index = concatinatedCoordinates.size();
        Location location = new LookupLocation();
        location.setLatitude(concatinatedCoordinates.get(index - 1).getY());
        location.setLongitude(concatinatedCoordinates.get(index - 1).getX());
        mapView.execute(MapIconCommands.getRouteEndCommand(location));
    }

    private void showRouteStart(List<RouteWaypoint> concatinatedCoordinates) {
        Location location = new LookupLocation();
        location.setLatitude(concatinatedCoordinates.get(0).getY());
        location.setLongitude(concatinatedCoordinates.get(0).getX());
        mapView.execute(MapIconCommands.getRouteStartCommand(location));
    }

    private void showRouteConcatenated(List<RouteWaypoint> concatinatedCoordinates) {
        String command = MapIconCommands.getDefaultRoutePointsCommand(concatinatedCoordinates);
        mapView.execute(command);
    }

    private void showViaPoint(RouteWaypoint middleLocation) {
        Location location = new LookupLocation();
        location.setLatitude(middleLocation.getY());
        location.setLongitude(middleLocation.getX());
        String command = MapIconCommands.getViaCommand(location);
        mapView.execute(command);
    }

    private BroadcastReceiver routeSearchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String intentAction = intent.getAction();
            // The search state is read before the action is checked, so both branches see the same
            // value.
            int state = SearchErrors.getSearchState(intent);

            if ("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(intentAction)) {
                // State 1 with no error defers a zoom-to-bounds route through busSubscriber, but
                // only for non-geo results. State 1 with an error clears the map only for
                // persisting searches, and state 0 drops pending camera changes.
                if (state == 1) {
                    if (SearchErrors.isNoError(intent)) {
                        if (!PersistingXISearchService.isGeoDisplay(intent)) {
                            if (SearchIntents.getZoomToBoundingBox(intent)) {
                                busSubscriber.handleRouteIntent(intent);
                            }
                        }
                    } else if (SearchServiceIntents.isPersistingSearch(intent)) {
                        mapResultController.clearMap();
                    }
                } else if (state == 0) {
                    mapView.clearPendingCameraChanges();
                }
            } else if ("com.selvimex.core.android.search.ROUTE_SEARCH".equals(intentAction)) {
                CoreLog.debug(TAG, "received broadcast: " + intentAction + ", state was " + state);
                onRouteSearchState(state);
            }

        }

    };

    private void registerRouteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
        filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        // The priority only affects delivery order for ordered broadcasts to this receiver.
        filter.setPriority(2);
        getActivity().registerReceiver(routeSearchReceiver, filter);
    }

    private void onRouteSearchState(int state) {
        // Only state 1 starts a route search; other states are logged by the caller and ignored.
        if (state == 1) {
            startRouteSearch();
        }
    }

    private void runWhenReady(CountdownRunnable runnable) {
        // While offline, the runnable is not invoked from this path.
        if (isNetworkOnline) {
            runnable.run();
        }
    }

    private boolean isSlidingFragmentShown() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment slidingFragment = manager.findFragmentByTag("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
        Fragment slidingCompanyFragment = manager.findFragmentByTag("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT");
        Fragment slidingPersonFragment = manager.findFragmentByTag("com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT");
        // Each lookup may return null; isFragmentVisible treats a missing fragment as not visible.
        return isFragmentVisible(slidingFragment) || isFragmentVisible(slidingCompanyFragment) || isFragmentVisible(slidingPersonFragment);
    }

    private boolean isFragmentVisible(Fragment slidingFragment) {
        return slidingFragment != null && slidingFragment.isVisible();
    }

    private boolean isPanelCollapsed(MapActivity hostActivity) {
        // Both conditions are required: a sliding fragment must be shown, and its panel must be
        // COLLAPSED.
        return hostActivity.isSlidingFragmentShown() && hostActivity.getSlidingPanelController().getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    /**
     * The map controls and the activity's top bar always share the same visibility.
     */
    private void updateMapPanel(boolean visible) {
        setControlsVisible(visible);
        ((MapActivity) getActivity()).getTopBarController().setVisible(visible);
    }
}
