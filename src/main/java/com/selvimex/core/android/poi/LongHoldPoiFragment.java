/*
 * Provides the detail sheet for a point the user long-pressed on the map. newInstance either
 * pushes a new fragment onto the back stack with the waypoint in its arguments, or points an
 * already added one at the new waypoint through showWaypoint. showWaypoint is the central step: it
 * announces the pin to other components by local broadcast, starts a reverse geocode that fills
 * the address fields and name text, loads a street-view preview, and binds the action buttons.
 * Actions that open other screens are queued through the overlay controller's runWhenReady. Event
 * bus and back stack listeners are live from onStart to onStop. The search receiver and the
 * visibility broadcast are live from onResume to onPause.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.BaseContentFragment;
import com.selvimex.core.android.controller.StreetViewPreviewController;
import com.selvimex.core.android.droppin.model.rest.revgeocode.Features;
import com.selvimex.core.android.droppin.model.rest.revgeocode.GeocodeResult;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.droppin.showonmap.event.PoiClickHolder;
import com.selvimex.core.android.events.ActiveHolder;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.events.Joiner;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.events.ResultEvent;
import com.selvimex.core.android.fragment.AnimatedOverlayController;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.geocode.GeocodeRepository;
import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.map.model.LocationPoint;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.command.TargetHolder;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.poi.ui.PoiDisplayUtils;
import com.selvimex.core.android.routesearch.NearbyStationsListFragment;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.NDriveNavigation;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.ShareUtil;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.widget.ClickableTextView;

import app.resources.BoolResources;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.text.DecimalFormat;
import java.util.List;

import rx.Subscriber;

public class LongHoldPoiFragment extends BaseContentFragment implements StreetViewPreviewController.StreetViewListener {

    /**
     * Receives the inflated root view in onCreateView, runs the deferred callbacks, and is shown
     * again by backStackListener.
     */
    private AnimatedOverlayController taskRunner;

    private LocationServiceHelper locationProvider;
    private StreetViewPreviewController frontDoorController;
    private StreetViewLookupController streetView;

    /**
     * "#.######" keeps at most six decimals and drops trailing zeros, using the default locale's
     * separator; for example 52.5200001 formats as "52.52".
     */
    private DecimalFormat coordinateFormat;

    private View rootView;
    private ImageView frontDoorImage;

    /**
     * The pressed point. It is read from the arguments in onCreate and replaced by showWaypoint,
     * and the bindings and broadcasts dereference it directly.
     */
    private Waypoint clickedWaypoint;
    /**
     * The two address lines and routeWaypoint are reset at the start of every reverse geocode and
     * filled from its first feature.
     */
    private String addressLine1;
    private String addressLine2;
    /**
     * Caches the last non-empty joined address, so getAddressText returns it even after both lines
     * are cleared.
     */
    private String lastAddress;
    private Waypoint routeWaypoint;

    private View nearbyBusStopsAction;
    private TextView nameText;

    /**
     * Package-private so PoiFragmentMembersInjector can assign it; it must be set before the first
     * showWaypoint, which happens in onViewCreated.
     */
    GeocodeRepository geocodeService;

    /**
     * Registered only between onStart and onStop. An unhandled ResultEvent leads, once the overlay
     * is ready, to a PoiGroupHolder for "POICurrent".
     */
    private Node eventSubscriber = new Node() {
        public void onEventMainThread(ResultEvent result) {
            if (!result.isHandled()) {
                runInBackground(new Callback() {
                    @Override
                    public void onDone() {
                        CoreApplication.getEventBus().post(new PoiGroupHolder("POICurrent"));
                    }
                });
            }
        }

        // A click on another POI pops the top back stack entry, which is this sheet when it is
        // showing, and then posts CallbackHolder(false).
        public void onEventMainThread(PoiClickHolder holder) {
            getFragmentManager().popBackStack();
            CoreApplication.getEventBus().post(new CallbackHolder(false));
        }
    };

    // Back from a screen that an action opened over this sheet (route, nearby stations) makes the
    // sheet the top entry again, and it shows again after the action faded it out.
    private FragmentManager.OnBackStackChangedListener backStackListener = () -> {
        FragmentManager fragmentManager = getFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // The count check stops getBackStackEntryAt(count - 1) from reading an empty stack; the
        // name compared is the one newInstance passes to commitWithBackStack.
        if (count > 0 && "com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT".equals(fragmentManager.getBackStackEntryAt(count - 1).getName())) {
            taskRunner.show();
        }
    };

    /**
     * Receives the result of the nearby station search started by the public transport action; it
     * is registered only while the fragment is resumed.
     */
    private BroadcastReceiver searchResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION".equals(intent.getAction())) {

                int state = SearchErrors.getSearchState(intent);

                // Only search state 1 is acted on; any other state leaves the sheet unchanged.
                if (state == 1) {
                    final long id = intent.getLongExtra(
                            "com.selvimex.core.android.search.service.SearchResultId", 0);

                    // The result id defaults to 0 when the extra is missing, so a zero id is
                    // treated like an error and only the toast is shown.
                    if (SearchErrors.hasError(intent) || id == 0) {
                        Toast.makeText(getActivity(), StringIds.pubtrans_no_nearby_station, Toast.LENGTH_SHORT).show();
                    } else {
                        runInBackground(new Callback() {
                            @Override
                            public void onDone() {
                                // The station list uses the pressed point and the current address
                                // text. The same result id is then broadcast so the map side
                                // receives it too.
                                NearbyStationsListFragment.newInstance(
                                        (BaseFragmentActivity)getActivity(), ResourceIds.result_data_container,
                                        clickedWaypoint.toLocation(), id,
                                        getAddressText());

                                broadcastNearbyStation(id);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app process get it.
     */
    protected void broadcastDetached() {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onDetach() {

        // Both broadcasts go out before super.onDetach: first the request to remove nearby
        // stations from the map, then the detach notice.
        Intent musIntent = new Intent();
        musIntent
                .setAction("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_REMOVE_FROM_MAP_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(musIntent);
        broadcastDetached();
        super.onDetach();
    }

    /**
     * Reuses the fragment tagged with the long-hold name if it is already added. In that case only
     * showWaypoint runs, the container ids passed here are ignored and the old arguments stay.
     * Otherwise a new fragment replaces the content of containerId and is pushed under the same
     * tag. The fragment is returned in both cases.
     */
    public static LongHoldPoiFragment newInstance(
            BaseFragmentActivity container,
            int containerId, int routeSearchContainerId, int poiDetailContainerId,
            Waypoint waypoint) {
        FragmentManager fragmentManager = container.getSupportFragmentManager();

        LongHoldPoiFragment fragment = (LongHoldPoiFragment) fragmentManager
                .findFragmentByTag("com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT");

        // A fragment found by tag but no longer added is dropped and a fresh one is built.
        if (fragment == null || !fragment.isAdded()) {
            FragmentTransaction transition = fragmentManager.beginTransaction();
            fragment = new LongHoldPoiFragment();

            Bundle args = new Bundle();
            waypoint.writeWaypointToBundle(args, "com.selvimex.core.android.poi.ClickedWaypoint");

            args.putInt("com.selvimex.core.android.poi.RouteSearchContainerId", routeSearchContainerId);
            args.putInt("com.selvimex.core.android.poi.POI_DETAIL_CONTAINER_ID", poiDetailContainerId);
            fragment.setArguments(args);

            // The map fragments are hidden in the same transaction as the replace, so hiding and
            // showing the sheet commit together.
            hideMapFragments(fragmentManager, transition);
            FragmentTransactions
                    .prepare(transition, fragmentManager);


            transition.replace(containerId,
                    fragment, "com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT");
            container.commitWithBackStack(transition, "com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT");

        } else {
            fragment.showWaypoint(waypoint);
        }
        return fragment;
    }

    /**
     * Tries the multi-item drop pin fragment first and the single proposition one only if the
     * first was not hidden, so at most one of them is hidden.
     */
    private static void hideMapFragments(FragmentManager fragmentManager, FragmentTransaction transition) {
        boolean success = hideFragment(transition, fragmentManager
                .findFragmentByTag("com.selvimex.core.android.droppin.showonmap.BaseMultipleItemDropPinShowOnMapFragment"));

        if (!success) {
            hideFragment(transition, fragmentManager
                    .findFragmentByTag("com.selvimex.core.droppin.showonmap.ShowSinglePropositionOnMapFragment"));
        }
    }

    /**
     * Hides the fragment only when it exists and is visible, and reports whether it did so.
     */
    private static boolean hideFragment(FragmentTransaction transition, Fragment fragment) {

        if (fragment != null && fragment.isVisible()) {
            transition.hide(fragment);
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The controllers are built and registered with addController before super.onCreate runs.
        locationProvider = new LocationServiceHelper(CoreApplication.getAppContext());
        streetView = new StreetViewLookupController(getActivity());
        addController(streetView);
        frontDoorController =
                new StreetViewPreviewController(streetView, this, getContext());
        taskRunner = new AnimatedOverlayController(CoreApplication.getAppContext());
        addController(taskRunner);

        coordinateFormat = new DecimalFormat("#.######");

        super.onCreate(savedInstanceState);

        // Restored from the arguments written in newInstance, which also hold the point after the
        // fragment is recreated.
        clickedWaypoint = Waypoint.readWaypointFromBundle(getArguments(),
                "com.selvimex.core.android.poi.ClickedWaypoint");
    }

    @Override
    public void onResult(Callback callback) {
        runInBackground(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class's view is discarded; this fragment's own layout is the one returned.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflateLayout(inflater);

        frontDoorImage = (ImageView) rootView.findViewById(ResourceIds.poi_detail_frontdoor);
        rootView.findViewById(ResourceIds.poi_detail_logo).setVisibility(View.GONE);
        nameText = (TextView) rootView.findViewById(ResourceIds.poi_detail_name);
        nameText.setVisibility(View.VISIBLE);
        nearbyBusStopsAction =
                rootView.findViewById(ResourceIds.poi_detail_nearby_bus_stops_action);

        // The overlay controller works on this root view.
        taskRunner.setOverlayView(rootView);

        return rootView;
    }

    private View inflateLayout(LayoutInflater inflater) {

        // Inflated without a parent, so the layout parameters of the layout's root element are not
        // applied.
        final View view = inflater.inflate(R.layout.poi_detail_layout, null);

        View cardView = view.findViewById(ResourceIds.poi_detail_card);
        // Returning true consumes every touch on the card, so no touch passes through to the views
        // beneath it.
        cardView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

    /**
     * A null waypoint keeps the current point and sends no broadcast; this is the first call, from
     * onViewCreated. A new waypoint is announced as hidden and then as visible, so receivers drop
     * the old pin before showing the new one. Every action is then bound again.
     */
    public void showWaypoint(Waypoint waypoint) {
        if (waypoint != null) {
            clickedWaypoint = waypoint;

            broadcastLongHoldVisibility(false);

            broadcastLongHoldVisibility(true);
        }

        // The reverse geocode runs only for a valid waypoint; otherwise the address fields keep
        // their previous values.
        if (Waypoint.isValidWaypoint(clickedWaypoint)) {
            requestReverseGeocode();
        }

        loadFrontDoor();

        bindAddressLine(rootView);
        bindExploreAroundAction(rootView);
        bindPublicTransportAction();
        bindShareAction(rootView);
        addTurnByTurnAction(rootView, clickedWaypoint);

        // There is no else branch, so with the flag off the route action keeps the visibility set
        // in the layout.
        if (ResourceHelper.getBoolean2(BoolResources.selvimex_route_settings_enabled))
            bindRouteSearchAction(rootView);
    }

    /**
     * The waypoint is captured when the listener is bound; showWaypoint binds it again, replacing
     * the listener for each new point.
     */
    private void addTurnByTurnAction(View rootView, final Waypoint waypoint) {
        if (NDriveNavigation.isNavigationEnabled()) {
            View turnView = rootView.findViewById(
                    ResourceIds.poi_detail_turn_by_turn_action);
            turnView.setVisibility(View.VISIBLE);
            turnView.setOnClickListener(view -> NDriveNavigation
                    .navigateTo(getActivity(), waypoint.getLatitude(), waypoint.getLongitude()));
        }
    }

    /**
     * Whichever response arrives last sets the address fields. onPause clears geocodeService,
     * which covers requests still pending when the sheet pauses.
     */
    private void requestReverseGeocode() {
        if (clickedWaypoint != null) {

            //Reset the value to the default one while we fetch a new address
            addressLine1 = getString(StringIds.unknown_address);
            addressLine2 = null;
            routeWaypoint = null;

            LatLngPoint location =
                    new LatLngPoint(clickedWaypoint.getLatitude(),
                            clickedWaypoint.getLongitude());
            geocodeService.reverseGeocode(location, new Subscriber<RevGeocodeResponse>() {
                @Override
                public void onCompleted() {
                    //Nothing to do
                }

                @Override
                public void onError(Throwable e) {
                    // After a failure the fields still hold the reset values, so the name text
                    // shows the unknown address text.
                    updateNameText();
                }

                @Override
                public void onNext(RevGeocodeResponse response) {
                    // Only the first feature is used. A null or empty response keeps the
                    // placeholder address and no routeWaypoint, so Route takes the pressed point.
                    if (response != null) {
                        GeocodeResult result = response.getGeocodeResult();

                        if (result != null) {
                            List<Features> features = result.getFeatures();

                            if (CollectionUtil.isNotEmpty(features)) {
                                Features feature = features.get(0);

                                if (feature != null) {
                                    addressLine1 = LocationModelGUIWrapper.getAddressLine1(feature);
                                    addressLine2 = LocationModelGUIWrapper.getAddressLine2(feature);
                                    routeWaypoint = LocationModelGUIWrapper.getRouteWaypoint(feature);
                                }
                            }
                        }
                    }

                    updateNameText();
                }
            });
        }
    }

    /**
     * The image is hidden first and made visible only on a successful preview, so after a failure,
     * or while a preview is still loading, nothing is shown.
     */
    private void loadFrontDoor() {

        frontDoorImage.setVisibility(View.GONE);
        Location location = LocationUtils.createLocation(
                clickedWaypoint.getLatitude(), clickedWaypoint.getLongitude());
        StreetViewPreviewController.StreetViewState streetViewState = new StreetViewPreviewController.StreetViewState(getId(), "",
                "PoiGroupLongHold",
                location);
        frontDoorController.showPreview(location, streetViewState,
                frontDoorImage,
                ResourceHelper.getDimensionPixelSize2(R.dimen.poi_detail_frontdoor_width),
                ResourceHelper.getDimensionPixelSize2(R.dimen.poi_detail_frontdoor_height),
                new StreetViewPreviewController.PreviewCallback() {

                    @Override
                    public void onSuccess() {
                        frontDoorImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public void onOpenRequested() {

    }

    @Override
    public void onClicked() {

    }

    /**
     * onStop removes the event subscriber and the back stack listener, in the same pairing as
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();

        CoreApplication.getEventBus().register(eventSubscriber);
        getFragmentManager().addOnBackStackChangedListener(backStackListener);

        CoreApplication.getEventBus().post(new ActiveHolder(true));
    }

    @Override
    public void onStop() {
        CoreApplication.getEventBus().unregister(
                eventSubscriber);
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        CoreApplication.getEventBus().post(new Joiner());
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered with the activity and unregistered in onPause; keeping the two paired matters
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        registerSearchReceiver();

        broadcastLongHoldVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the pending geocode, location updates and the preview download, so no callback
        // from them arrives while the sheet is paused.
        geocodeService.clear();
        locationProvider.stopUpdates();
        frontDoorController.cancelDownload();

        unregisterSearchReceiver();

        broadcastLongHoldVisibility(false);
    }

    private void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");

        getActivity().registerReceiver(searchResultReceiver, filter);
    }

    private void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(searchResultReceiver);
    }

    /**
     * The waypoint is written into the intent, so receivers know which point the visibility change
     * refers to.
     */
    private void broadcastLongHoldVisibility(boolean visibility) {

        Intent intent = createAction("com.selvimex.core.android.poi.DisplayLongHoldPOI");
        intent.putExtra("com.selvimex.core.android.poi.LongPressPOIVisible", visibility);

        clickedWaypoint.writeWaypointToIntent(intent);
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(intent);
    }

    private Intent createAction(String action) {
        Intent intent = new Intent();

        intent.setAction(action);

        return intent;
    }

    /**
     * Carries the nearby search result id to the map side over a local broadcast.
     */
    private void broadcastNearbyStation(long id) {

        Intent intent = createAction(
                "com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_SHOW_ON_MAP_BROADCAST_ACTION");
        intent.putExtra(
                "com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id", id);

        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(intent);
    }

    /**
     * Shown only when public transport routing is enabled. The search takes longitude before
     * latitude, both as full-precision strings, and its result comes back through
     * searchResultReceiver.
     */
    private void bindPublicTransportAction() {
        if (ResourceHelper.getBoolean2(BoolResources.app_settings_public_transportation_route_enabled)) {
            nearbyBusStopsAction.setVisibility(View.VISIBLE);
            nearbyBusStopsAction.setOnClickListener(view -> {
                HafasLocationSearchService.startNearbySearch(
                        getActivity(),
                        Double.toString(clickedWaypoint.getLongitude()),
                        Double.toString(clickedWaypoint.getLatitude()));
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The casts require the host activity to be a ComponentHolder whose component is a
        // MapComponent.
        MapComponent component = (MapComponent) ((ComponentHolder) getActivity()).getComponent2();
        component.injectPreferences(this);

        // This runs after the injection above because showWaypoint starts the reverse geocode
        // through geocodeService.
        showWaypoint(null);
    }

    private void bindShareAction(View rootView) {
        View shareAction = rootView.findViewById(ResourceIds.poi_detail_share_action);
        shareAction.setVisibility(View.VISIBLE);
        shareAction.setOnClickListener(view -> shareLocation());
    }

    private void shareLocation() {
        StringBuilder sb = buildShareText();

        ShareUtil.shareByEmail(
                getActivity().getString(StringIds.shared_location),
                sb, getActivity());
    }

    /**
     * Address lines are included only when hasRouteWaypoint holds, each followed by "<br>", with
     * one extra "<br>" before the coordinates. For example, lines "Main St 1" and "Town" give
     * "Main St 1<br>Town<br><br>" followed by the coordinates part built from getX and getY.
     */
    private StringBuilder buildShareText() {
        StringBuilder sb = new StringBuilder();

        if (hasRouteWaypoint()) {
            String address1 = getAddressLine1();
            if (!StringUtil.isEmpty(address1)) {
                sb.append(address1).append("<br>");
            }

            String address2 = getAddressLine2();
            if (!StringUtil.isEmpty(address2)) {
                sb.append(address2).append("<br>");
            }

            sb.append("<br>");
        }

        sb.append(String.format(getActivity().getString(StringIds.share_location_by_email_coordinates_part,
                coordinateFormat.format(clickedWaypoint.getX()),
                coordinateFormat.format(clickedWaypoint.getY()))));

        return sb;
    }

    private GeoPoint createMapPoint() {
        return new LatLngPoint(clickedWaypoint.toLocation());
    }

    /**
     * The camera target is computed when the action is bound, from the point current at that time,
     * and is posted as a TargetHolder on click.
     */
    private void bindExploreAroundAction(View rootView) {
        View exploreAroundAction = rootView.findViewById(ResourceIds.poi_detail_explore_around_action);
        exploreAroundAction.setVisibility(View.VISIBLE);

        MapState location = CameraPosition.
                fromCenter(new LocationPoint(
                        LocationUtils.createLocation(clickedWaypoint.getLatitude(), clickedWaypoint.getLongitude())
                ));

        exploreAroundAction.setOnClickListener(
                view -> CoreApplication.getEventBus().post(new TargetHolder(location))
        );
    }

    private void bindRouteSearchAction(View rootView) {
        View routeAction = rootView.findViewById(ResourceIds.poi_detail_route_search_action);
        routeAction.setVisibility(View.VISIBLE);

        TextView text =
                (TextView) rootView
                        .findViewById(ResourceIds.poi_detail_route_search_text);

        // The distance text is bound from the location helper, whose updates onPause stops.
        PoiDisplayUtils
                .bindDistanceText(locationProvider,
                        clickedWaypoint.toLocation(), text);

        // The route search opens only once the overlay controller allows it to run.
        routeAction.setOnClickListener(view -> runDeferred(() -> {
            openRouteSearch();
        }));
    }

    private void runDeferred(final Callback callback) {
        runInBackground(callback);
    }

    /**
     * Every deferred action in this fragment goes through taskRunner.runWhenReady.
     */
    private void runInBackground(Callback callback) {
        taskRunner.runWhenReady(callback);
    }

    /**
     * Reads both container ids from the arguments of the fragment that was first created, not from
     * a later newInstance call that reused it.
     */
    private void openRouteSearch() {
        int containerId = getArguments().getInt("com.selvimex.core.android.poi.RouteSearchContainerId");
        int poiDetailContainerId = getArguments().getInt("com.selvimex.core.android.poi.POI_DETAIL_CONTAINER_ID");

        // With a geocoded route point, the route goes to that point with the address as its name.
        // Otherwise it goes to the pressed point with the current address text, which may be the
        // placeholder or null. Both calls pass longitude before latitude.
        if (hasRouteWaypoint()) {
            RouteSearchFragment.openRouteTo(
                    (BaseFragmentActivity)getActivity(), containerId, poiDetailContainerId,
                    routeWaypoint.getLongitude(), routeWaypoint.getLatitude(),
                    getAddressText(),
                    true);
        } else {
            String name = getAddressText();
            RouteSearchFragment.openRouteTo(
                    (BaseFragmentActivity)getActivity(), containerId, poiDetailContainerId,
                    clickedWaypoint.getLongitude(), clickedWaypoint.getLatitude(),
                    name,
                    true);
        }
    }

    /**
     * True only when the geocoder returned a valid route waypoint and some address text exists.
     */
    private boolean hasRouteWaypoint() {
        return Waypoint.isValidWaypoint(routeWaypoint) && !StringUtil.isEmpty(getAddressText());
    }

    private void updateNameText() {
        String text = getAddressText();
        // The fallback applies only while no address has been built yet, because getAddressText
        // otherwise returns the cached lastAddress.
        if (StringUtil.isEmpty(text)) {
            text = getString(StringIds.unknown_address);
        }
        nameText.setText(text);
    }

    /**
     * Joins the two lines with ", " only when both are non-empty. A non-empty result is cached in
     * lastAddress. When both lines are empty, the previous cached value is returned, which is null
     * before any address has been built. For example, "Main St 1" and "Town" give "Main St 1,
     * Town". The reset placeholder alone gives the placeholder, which is then cached as well.
     */
    private String getAddressText() {

        StringBuilder address = new StringBuilder();

        String address1 = getAddressLine1();
        String address2 = getAddressLine2();

        if (!StringUtil.isEmpty(address1)) {
            address.append(address1);
        }

        if (!StringUtil.isEmpty(address1) && !StringUtil.isEmpty(address2)) {
            address.append(", ");
        }

        if (!StringUtil.isEmpty(address2)) {
            address.append(address2);
        }

        if (!StringUtil.isEmpty(address.toString())) {
            lastAddress = address.toString();
        }

        return lastAddress;
    }

    private String getAddressLine1() {
        return addressLine1;
    }

    private String getAddressLine2() {
        return addressLine2;
    }

    /**
     * The address row shows the coordinates, not the address. A tap starts a geo intent for the
     * pressed point.
     */
    private void bindAddressLine(View rootView) {
        ClickableTextView addressText = (ClickableTextView) rootView
                .findViewById(ResourceIds.list_row_address_line1);
        addressText.setVisibility(View.VISIBLE);

        String coordinatesText = formatCoordinates();
        addressText.setText(coordinatesText);
        addressText.setCustomClickable(true);
        addressText.setTextColor(ResourceHelper.getColor2(R.color.clickable_text_color));
        addressText.setOnClickListener(v ->
                startActivity(IntentUtils.geoIntent(createMapPoint())));
    }

    /**
     * Latitude comes first; for example 48.1000000 and 11.5 give "48.1, 11.5".
     */
    private String formatCoordinates() {
        return coordinateFormat.format(clickedWaypoint.getLatitude()) + ", " +
                coordinateFormat.format(clickedWaypoint.getLongitude());
    }

}
