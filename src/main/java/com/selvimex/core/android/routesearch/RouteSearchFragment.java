/*
 * Runs a route search screen. Two text fields for start and destination become coordinate
 * waypoints, then a car, bike or public-transport search starts and its results fill panels and
 * the map. performSearch reads the fields, takes an empty field as the current location and, when
 * anything changed, calls resolveLocation for the start. resolveLocation uses the last known
 * position, offers address suggestions to pick from, or moves on to the destination and finally to
 * startSearch. Resolved coordinates live in the waypoints map, keyed by the names in
 * fromLocationName, toLocationName and viaLocationName, so names and map must stay in step. Tasks
 * wait for a location, the app document or the bound search service, and onPause cancels them and
 * unbinds.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.util.log.CoreLog;

import app.resources.BoolResources;
import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.droppin.model.rest.revgeocode.Features;
import com.selvimex.core.android.droppin.model.rest.revgeocode.GeocodeResult;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.CheckedHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.geocode.GeocodeRepository;
import com.selvimex.core.android.geocode2.AddressItem;
import com.selvimex.core.android.geocode2.RevGeocodeMapper;
import com.selvimex.core.android.geocode2.ReverseGeocodeTask;
import com.selvimex.core.android.icons.transport.LegTypes;
import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.model.LocationPoint;
import com.selvimex.core.android.map.scroll.MapListScrollBinder;
import com.selvimex.core.android.routesearch.model.PlaceholderModel;
import com.selvimex.core.android.routesearch.model.RouteFlag;
import com.selvimex.core.android.routesearch.settings.AdvancedRouteSettings;
import com.selvimex.core.android.routesearch.settings.AdvancedRouteSettingsDAO;
import com.selvimex.core.android.routesearch.transport.BikeRouteType;
import com.selvimex.core.android.routesearch.transport.CarRouteType;
import com.selvimex.core.android.routesearch.transport.LabeledRouteType;
import com.selvimex.core.android.routesearch.transport.RouteType;
import com.selvimex.core.android.routesearch.view.ContainerView;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.getapi.model.RouteInstructions;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.ShareUtil;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.AnimationHelper;
import com.selvimex.shared.object.service.ServiceBinder;


import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * Implements TripSearchFragment.Listener so the recent-routes panel can report a selected trip
 * (onTripSelected) and updated results (onSearchUpdated) back to this fragment.
 */
public class RouteSearchFragment extends BaseRouteSearchFragment implements TripSearchFragment.Listener {

    private View rootView;
    private MapListScrollBinder routeController;
    private View fromLayout;
    private View toLayout;

    private EditText fromEditText;
    private EditText toEditText;
    private TextView toLabel;

    private ImageButton switchButton;

    /**
     * Pixel height read in onCreate and passed to MapListScrollBinder together with the value 2.
     */
    private int routePanelHeight;

    /**
     * Suggestion lists for the start and the destination; isSuggestionsShown checks both, and
     * hideSuggestions hides both together.
     */
    private ListView fromListView;
    private ListView toListView;

    private ViewGroup advancedOptionsContainer;
    private ViewGroup accordionGroup;
    private View fromSearchGroup;
    private View toSearchGroup;
    private ViewGroup instructionsGroup;

    /**
     * Visibility of instructionsGroup as captured in onPause; onSaveInstanceState writes this flag
     * and does not read the view.
     */
    private boolean instructionsVisible;

    /**
     * Neither service field is assigned in this class; they are used by resolveLocation, the
     * reverse-geocode task and onPause.
     */
    GeocodeRepository reverseGeocodeService;
    ReverseGeocodeTask suggestionService;

    private ServiceBinder<RouteSearchService> routeSearchService;
    private EmmaConnection appSession;
    private Handler handler;
    /**
     * Counts down the readiness signals before shareRouteTask runs; the reverse-geocode callback
     * arms it only while its count is zero.
     */
    private CountdownRunnable geocodeDelayTask;
    /**
     * Last reverse-geocode result for the current position; shareRouteTask uses it to replace the
     * current-location name with an address.
     */
    private RevGeocodeResponse reverseGeocodeResponse;

    private Typeface typeface;
    /**
     * Names of the chosen start, destination and optional via point. They double as keys into
     * waypoints, so a name changed without a matching waypoints entry makes hasWaypoint report
     * that field as unresolved.
     */
    private String fromLocationName;
    private String toLocationName;
    private String viaLocationName;

    private String localeLanguage;
    /**
     * Sub-panel controllers created in onCreate and registered through addController; their views
     * are moved between containers with detachViewFromParent before each add or show.
     */
    private AdvancedRouteController advancedOptionsPanel;
    private RouteTypeController tripOptionsPanel;
    private TripSearchFragment recentRoutesPanel;
    private RouteSearchController routeRequester;
    private RouteSummaryController routeResultsPanel;
    private AdvancedOptionsFragment routeAlternativesPanel;
    private AdvancedOptionsController routeParametersPanel;
    private ContainerView topPanelHandle;

    /**
     * Coordinates keyed by display name, including the literal Current_Location. Equal names share
     * one entry and a later put replaces the earlier point: a start and destination with the same
     * name resolve to the same coordinates.
     */
    private HashMap<String, RouteWaypoint> waypoints = new HashMap<>();

    /**
     * Registered on the activity in onResume and removed in onPause. Only ROUTE_SEARCH leads
     * anywhere; MAIN_SEARCH_BUTTON is dropped on purpose, and the third action registered in
     * registerRouteReceiver matches neither branch.
     */
    private final BroadcastReceiver routeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON")) {
                // ignored
            } else if (intent.getAction().equals("com.selvimex.core.android.search.ROUTE_SEARCH")) {
                onRouteSearchBroadcast(intent);
            }

        }

    };

    /**
     * Handles a pick from the start suggestions: stores the address as the start waypoint, writes
     * its name into the field, hides the list, replays the toLabel offset in reverse of the one
     * applied when the list appeared, and then resolves the destination.
     */
    private final AdapterView.OnItemClickListener fromItemClickListener =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Runs before setText because it sets fromLocationName to the picked address;
                    // if the item has no location the old name stays and is written back into the
                    // field.
                    selectSuggestion(position, false);
                    fromEditText.setText(fromLocationName);
                    slideIn(fromListView);
                    Animation translateAnimation = createTranslateAnimation(0, 0, getActivity()
                            .getResources().getDimensionPixelOffset(R.dimen.route_suggestion_list_height), 0, 0);
                    toLabel.startAnimation(translateAnimation);

                    // Takes the field text rather than toLocationName, so what is in the
                    // destination field is what gets resolved.
                    String searchKey = toEditText.getText().toString();
                    // resolve the destination next
                    resolveLocation(searchKey, 0);
                }
            };

    /**
     * Handles a pick from the destination suggestions. In the normal flow the start was resolved
     * before these suggestions appeared, so the route search starts directly instead of going back
     * through resolveLocation.
     */
    private final AdapterView.OnItemClickListener toItemClickListener =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    selectSuggestion(position, true);
                    slideIn(toListView);
                    toEditText.setText(toLocationName);
                    startSearch();
                }
            };

    /**
     * Runs once the app document is available; it is queued in onViewCreated and cancelled in
     * onPause. The route-type toggle is added only when public-transport routes or bike transport
     * are enabled, otherwise the car route is forced; it then waits for a location to pre-fill the
     * fields.
     */
    private final Runnable updateTransportTask = new Runnable() {

        @Override
        public void run() {
            if (appSession.getSettings().getAppSettings()
                    .isEnablePublicTransportationRoute()
                            || CoreApplication
                                    .getInstance()
                                    .getResources()
                                    .getBoolean(
                                            BoolResources.routesearch_settings_bike_transport_enabled)) {
                attachTripOptions();
            } else {
                tripOptionsPanel.resetToCarRoute();
            }

            tripOptionsPanel.setRouteTypeListener(tripOptionsListener);

            // Deferred through the location handler, so the current-location hint and the
            // automatic search happen only once a position exists.
            locationHandler.runWhenAvailable(hintCurrentLocationTask);
        }

    };

    /**
     * Maps route-type changes to searches. Car and bike start a routed search at once and swap the
     * top panel; public transport goes through schedulePerformSearch; a new date reruns the
     * public-transport search.
     */
    private final RouteTypeController.RouteTypeListener tripOptionsListener =
            new RouteTypeController.RouteTypeListener() {

                @Override
                public void onCarRouteSelected() {
                    switchToAlternateRoute();
                }

                @Override
                public void onBikeRouteSelected() {
                    switchToStandardRoute();
                }

                @Override
                public void onPublicRouteSelected() {
                    switchToMainPanel();
                }

                @Override
                public void onDateSelected(Date date) {
                    searchDefaultRoute();
                }
            };

    private final View.OnFocusChangeListener focusChangeListener =
            new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                }
            };

    private final View.OnClickListener switchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            animateSwapLocations();
        }

    };

    private final View.OnClickListener advancedOptionsClickListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    toggleAdvancedOptions();
                }
            };

    /**
     * Used when the destination is the current location. It stores the last known position as the
     * destination waypoint under toLocationName, then calls resolveLocation again, which now finds
     * the waypoint, clears the old route and starts the search.
     */
    private final Runnable searchToCurrentLocationTask = new Runnable() {

        @Override
        public void run() {
            if (locationHandler.hasLastLocation()) {
                setEndWaypoint(locationHandler.getLastLocation()
                        .getLongitude(), locationHandler
                        .getLastLocation().getLatitude(), toLocationName);
                resolveLocation(toLocationName, 0);
            } else {
                CoreLog.error(
                        "CORE_ROUTE_SEARCH_FRAGMENT",
                        "route search startet from/to current location with no location available");
            }
        }
    };

    /**
     * Counterpart for the start: once the start waypoint is stored, resolveLocation with field
     * index 1 sees it resolved and continues with the destination text.
     */
    private final Runnable searchFromCurrentLocationTask = new Runnable() {

        @Override
        public void run() {
            if (locationHandler.hasLastLocation()) {
                setStartWaypoint(locationHandler.getLastLocation()
                        .getLongitude(), locationHandler
                        .getLastLocation()
                        .getLatitude(), fromLocationName);
                resolveLocation(fromLocationName, 1);
            } else {
                CoreLog.error(
                        "CORE_ROUTE_SEARCH_FRAGMENT",
                        "route search startet from/to current location with no location available");
            }
        }
    };

    /**
     * Started by shareRoute once a location exists. Errors and completion are ignored, so a failed
     * reverse geocode never leads to a share.
     */
    private final Runnable reverseGeocodeCurrentLocationTask = new Runnable() {

        @Override
        public void run() {
            reverseGeocodeService.reverseGeocode(new LocationPoint(locationHandler.getLastLocation()), new Subscriber<RevGeocodeResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(RevGeocodeResponse revGeocodeResponse) {
                    if (null != revGeocodeResponse) {
                        reverseGeocodeResponse = revGeocodeResponse;

                        // The zero check keeps repeated responses from registering more triggers
                        // while a share is pending; the count of 2 matches the two registrations
                        // just above it.
                        if (geocodeDelayTask.getCount() == 0) {
                            appSession.runWhenDocumentAvailable(geocodeDelayTask);
                            routeSearchService.runWhenBound(geocodeDelayTask);
                            // share once both the document and the service are available
                            geocodeDelayTask.init(shareRouteTask, 2);
                        }
                    }
                }
            });

        }
    };

    /**
     * Pre-fills the start: an empty start field is tagged as the current location, both fields get
     * the same hint, and a search starts unless both waypoints are already resolved. Without a
     * location the start hint is emptied instead.
     */
    private final Runnable hintCurrentLocationTask = new Runnable() {

        @Override
        public void run() {
            if (locationHandler.hasLastLocation()) {
                markEmptyAsCurrentLocation(fromEditText);
                fromEditText
                        .setHint(StringIds.route_my_position);
                toEditText
                        .setHint(StringIds.route_my_position);
                if (!hasBothWaypoints()) {
                    performSearch();
                }
            } else {
                fromEditText.setHint("");
            }
        }
    };

    /**
     * Rows react only while a private route is selected. The map shows the results first, and only
     * in that callback is the POI detail for the clicked row opened, in the container id passed to
     * newInstance.
     */
    private final AdapterView.OnItemClickListener routeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (tripOptionsPanel.isPrivateRouteSelected()) {
                routeController.getMapController().showResultsAndUpdate(new Callback() {
                    @Override
                    public void onDone() {
                        RoutePoiFragment.newInstance(
                                (BaseFragmentActivity) getActivity(),
                                getPoiDetailContainer(), position);
                    }
                }, false, false);
            }
        }
    };

    /**
     * The keyboard is hidden only when the panel is opening. toggleAdvancedOptions decides open or
     * close from the container contents, not from this flag.
     */
    private final RouteSummaryController.AdvancedOptionsListener resultsListener =
            new RouteSummaryController.AdvancedOptionsListener() {

                @Override
                public void onAdvancedToggled(boolean showAdvancedOptions) {
                    if (showAdvancedOptions) {
                        hideKeyboard();
                    }
                    toggleAdvancedOptions();
                }

            };

    /**
     * Builds an HTML email body, with rows separated by <br/>, from the start and end names, the
     * numbered instructions of the bound service's response and a web link, then hands it to
     * ShareUtil. Nothing is sent unless the service is bound and holds a response.
     */
    private Runnable shareRouteTask = new Runnable() {
        @Override
        public void run() {
            String subject = String.format(
                    getResources().getString(
                            StringIds.route_share_subject),
                    getResources().getString(
                            StringIds.app_name));
            StringBuilder shareDetailText = new StringBuilder();

            String locationInfo = null;

            // Only the first feature's address text is used. A null or empty step anywhere leaves
            // locationInfo null, and the unknown_address text is used instead.
            if(null != reverseGeocodeResponse) {
                GeocodeResult geocodeResult = reverseGeocodeResponse.getGeocodeResult();
                if (null != geocodeResult) {
                    List<Features> features = geocodeResult.getFeatures();
                    if (CollectionUtil.isNotEmpty(features)) {
                        Features firstFeature = features.get(0);
                        if (null != firstFeature) {
                            locationInfo = LocationModelGUIWrapper.getLocationInfoAsString(firstFeature);
                        }
                    }
                }
            }

            if (StringUtil.isEmpty(locationInfo)) {
                locationInfo = getResources().getString(StringIds.unknown_address);
            }

            // The literal current-location name never reaches the recipient. It is replaced by the
            // geocoded address or unknown_address: a route from Current_Location to Harbour
            // resolved as Main St 1 reads Main St 1 - Harbour.
            String locationName1 = LegTypes.isCurrentLocation(fromLocationName) ? locationInfo : fromLocationName;

            String locationName2 = LegTypes.isCurrentLocation(toLocationName) ? locationInfo : toLocationName;

            shareDetailText.append(String.format(
                    getResources()
                            .getString(
                                    StringIds.route_share_start_and_end),
                    locationName1 + " - " + locationName2));
            shareDetailText.append("<br/><br/>");

            if (routeSearchService.isBound()) {
                if (routeSearchService.getService().getResponse() != null) {
                    // Rows are numbered from 1 with two digits, so the first instruction reads 01
                    // - … and the twelfth 12 - ….
                    int legNumber = 1;
                    for (RouteInstructions.Feature f : routeSearchService
                            .getService().getResponse()
                            .getConcatinatedInstructionFeatures()) {
                        shareDetailText.append(String.format("%02d",
                                legNumber));
                        shareDetailText.append(" - ");
                        shareDetailText.append(f.getProperties()
                                .getInstruction());
                        shareDetailText.append("<br/><br/>");
                        legNumber++;
                    }

                    shareDetailText.append("<br/><br/>");

                    // Waypoints are looked up by the stored names, not by the replaced display
                    // names, because the map is keyed by the stored names.
                    String routeUrl = new RouteUrlBuilder(appSession.getSettings(), localeLanguage)
                            .buildRouteUrl(locationName1, locationName2,
                                    waypoints.get(fromLocationName),
                                    waypoints.get(toLocationName));

                    shareDetailText
                            .append(String
                                    .format(getResources()
                                            .getString(
                                                    StringIds.route_open_in_web_browser),
                                            appSession
                                                    .getSettings()
                                                    .getAppSettings()
                                                    .getDetailWeblinkName(),
                                            routeUrl));

                    ShareUtil.shareByEmail(subject,
                            shareDetailText, getActivity());
                }
            }
        }
    };

    /**
     * Subscribed to the app event bus between onStart and onStop; a RouteFlag with enabled false
     * switches the map controller to view 2.
     */
    private Node tripEventSubscriber = new Node() {

        public void onEventMainThread(RouteFlag routeFlag) {
            if (!routeFlag.enabled) {
                routeController.getMapController().showView(
                        2,
                        null);
            }
        }

    };

    /**
     * True when either text differs from its stored name. With A/B stored, texts A/C give true and
     * A/B give false.
     */
    private boolean hasLocationsChanged(String fromText, String toText) {
        return !(StringUtil.isEqual(fromText, fromLocationName) && StringUtil
                .isEqual(toText, toLocationName));
    }

    /**
     * Empties the result list, the summary texts and the alternatives summary before a new search,
     * so old results are not left on screen.
     */
    private void clearRoute() {
        setListAdapter(null);
        routeResultsPanel.clearTexts();
        routeAlternativesPanel.clearSummary();
        getListView().postInvalidate();
    }

    private void showInstructions() {
        tripOptionsPanel.getView().setVisibility(View.VISIBLE);
        instructionsGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The tag, not the text, records that a field means the current location; a tagged field
     * normally shows empty text with the hint.
     */
    private static void clearCurrentLocationTag(View v) {
        v.setTag(null);
    }

    private void showDestinationNotFound(EditText editText) {
        Toast.makeText(
                getActivity(),
                String.format(
                        getString(StringIds.error_message_route_destination_not_found),
                        getLocationText(editText)), Toast.LENGTH_LONG).show();
    }

    /**
     * The cast holds because this class sets only a String or null as the tag.
     */
    private static boolean isCurrentLocationTagged(EditText editText) {
        Object tag = editText.getTag();
        if (tag == null) {
            return false;
        }
        return LegTypes.isCurrentLocation((String) tag);
    }

    /**
     * Plays opposite translations on the two search groups, chosen by which group is first in
     * accordionGroup. Only goBottom has a listener, so swapLocations runs once, posted to the
     * handler after that animation ends.
     */
    private void animateSwapLocations() {
        Animation goTop = createTranslateAnimation(0, 0, 0, 1, Animation.RELATIVE_TO_SELF);
        Animation goBottom = createTranslateAnimation(0, 0, 0, -1, Animation.RELATIVE_TO_SELF);
        goBottom.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        swapLocations();
                    }
                });

            }
        });

        if (isFromFirst()) {
            fromSearchGroup.startAnimation(goTop);
            toSearchGroup.startAnimation(goBottom);
        } else {
            fromSearchGroup.startAnimation(goBottom);
            toSearchGroup.startAnimation(goTop);
        }
    }

    private boolean isFromFirst() {
        return accordionGroup.indexOfChild(fromSearchGroup) == 0;
    }

    /**
     * Swaps the texts, then moves the current-location tag, which stays on its own field during
     * the text swap. Example: a tagged, empty start and a destination of Harbour; after the swap
     * the start shows Harbour, the tag moves to the destination, and its text is cleared. A new
     * search is then scheduled.
     */
    private void swapLocations() {
        String fromText = fromEditText.getText().toString();
        String toText = toEditText.getText().toString();
        fromEditText.setText(toText);
        toEditText.setText(fromText);
        if (isCurrentLocationTagged(fromEditText)) {
            clearCurrentLocationTag(fromEditText);
            tagAsCurrentLocation(toEditText);
            toEditText.setText("");
        } else if (isCurrentLocationTagged(toEditText)) {
            clearCurrentLocationTag(toEditText);
            tagAsCurrentLocation(fromEditText);
            fromEditText.setText("");
        }

        schedulePerformSearch();
    }

    private RouteWaypoint getToWaypoint() {
        return waypoints.get(toLocationName);
    }

    /**
     * Turns a tagged field into the literal Current_Location name, used as the waypoint key and in
     * validation; otherwise returns the visible text.
     */
    private static String getLocationText(EditText editText) {
        return isCurrentLocationTagged(editText) ? "Current_Location" : editText.getText().toString();
    }

    /**
     * Reads the container id stored by newInstance; Bundle.getInt yields 0 when the key is
     * missing.
     */
    private int getPoiDetailContainer() {
        return getArguments()
                .getInt("com.selvimex.core.android.routesearch.RouteSearchFragment.POI_DETAIL_CONTAINER");
    }

    private RouteWaypoint getFromWaypoint() {
        return waypoints.get(fromLocationName);
    }

    /**
     * Called from inflateLayout so a destination set before the view existed, as openRouteTo does,
     * shows up in the field; a current-location name becomes a tag with empty text.
     */
    private void restoreToText() {
        if (null != toLocationName) {
            setLocationText(toEditText, toLocationName);
        }
    }

    /**
     * A null or empty via name means no via point, and searchRoute then uses the two-point
     * request.
     */
    private boolean hasViaLocation() {
        return !StringUtil.isEmpty(viaLocationName);
    }

    /**
     * Field index 1 selects the start list, any other value the destination list. Each list gets
     * its own click listener, which decides whether a pick moves on to the destination or starts
     * the search.
     */
    private void showSuggestions(int fieldIndex, List<AddressItem> result) {
        ListView listView;
        AdapterView.OnItemClickListener listener;
        if (fieldIndex == 1) {
            listView = fromListView;
            listener = fromItemClickListener;
        } else {
            listView = toListView;
            listener = toItemClickListener;
        }
        listView.setAdapter(new TextItemAdapter(getActivity(),
                R.layout.route_suggestion_list_item, result));
        listView.setOnItemClickListener(listener);
        slideOut(listView);
    }

    /**
     * Field index 0 is the destination, anything else the start. The name falls back to
     * Current_Location, but no waypoint is stored here.
     */
    private void setCurrentLocationOnError(int fieldIndex) {
        EditText editText;
        if (fieldIndex == 0) {
            toLocationName = "Current_Location";
            editText = toEditText;
        } else {
            fromLocationName = "Current_Location";
            editText = fromEditText;
        }
        showDestinationNotFound(editText);
    }

    /**
     * Only state 1 from SearchErrors.getSearchState copies the start and end names carried by the
     * intent into the fields; every other state is only logged.
     */
    private void onRouteSearchBroadcast(Intent intent) {

        int state = SearchErrors.getSearchState(intent);
        CoreLog.debug(
                "CORE_ROUTE_SEARCH_FRAGMENT",
                this.hashCode() + ": received bradcast RouteSearchService.BROADCAST_ACTION with state: " + state);

        if (state == 1) {
            applyLocationsFromIntent(intent);
        }
    }

    /**
     * True only when both the current start and destination names have entries in waypoints; a
     * name changed since its point was stored counts as unresolved.
     */
    private boolean hasBothWaypoints() {
        return hasWaypoint(1) && hasWaypoint(0);
    }

    /**
     * Field index 1 checks the start; any other value checks the destination.
     */
    private boolean hasWaypoint(int fieldIndex) {
        if (fieldIndex == 1) {
            return waypoints.get(fromLocationName) != null;
        }
        return waypoints.get(toLocationName) != null;
    }

    private void hideSuggestions() {
        fromListView.setVisibility(View.GONE);
        toListView.setVisibility(View.GONE);
    }

    private void hideInstructions() {
        tripOptionsPanel.getView().setVisibility(View.GONE);
        instructionsGroup.setVisibility(View.GONE);

    }

    private void searchRouteStandard() {
        searchRoute(new BikeRouteType());
    }

    private void searchRouteAdvanced() {
        searchRoute(new CarRouteType());
    }

    /**
     * Reads the stored avoid-highways, ferries and tollways and shortest-route settings for the
     * given route type and sends them with the waypoints. The via request is used whenever a via
     * name is set, with its point looked up in waypoints by that name.
     */
    private void searchRoute(LabeledRouteType labelRouteType) {
        AdvancedRouteSettingsDAO routeParametersDao = new AdvancedRouteSettingsDAO(labelRouteType);
        AdvancedRouteSettings routeParameters = routeParametersDao.getAdvancedRouteSettings();
        if (hasViaLocation()) {
            routeRequester.startRouteSearchWithVia(waypoints.get(fromLocationName),
                    waypoints.get(viaLocationName), waypoints.get(toLocationName), fromLocationName,
                    viaLocationName, toLocationName,
                    routeParameters.isAvoidHighways(), routeParameters.isAvoidFerries(),
                    routeParameters.isAvoidTollways(),
                    routeParameters.isShortestRoute(), labelRouteType);
        } else {
            routeRequester.startRouteSearch(waypoints.get(fromLocationName), waypoints.get(toLocationName),
                    fromLocationName, toLocationName, routeParameters
                            .isAvoidHighways(), routeParameters
                            .isAvoidFerries(), routeParameters.isAvoidTollways(), routeParameters.isShortestRoute(), labelRouteType);
        }
    }

    /**
     * Three-way dispatch on the selected route type: car and bike go through searchRoute with
     * their own type, and anything else runs the public-transport search in the recent-routes
     * panel.
     */
    private void startSearch() {
        hideKeyboard();
        accordionGroup.clearFocus();
        showInstructions();
        if (tripOptionsPanel.isCarRouteSelected()) {
            searchRouteAdvanced();
        } else if (tripOptionsPanel.isBikeRouteSelected()) {
            searchRouteStandard();
        } else {
            showRouteOnMap();
        }
    }

    /**
     * While either list is on screen, performSearch skips its no-change path that restores
     * backgrounds and instructions.
     */
    private boolean isSuggestionsShown() {
        return this.fromListView.isShown() || this.toListView.isShown();
    }

    private void showSearchResult(GetAPISearchResultWrapper result) {
        routeResultsPanel.showRouteSummary(result);
    }

    private void applyLocationsFromIntent(Intent intent) {
        String startLocation = LocationModelGUIWrapper.readStartLocationFromIntent(intent);
        String endLocation = LocationModelGUIWrapper.readEndLocationFromIntent(intent);

        setLocationText(fromEditText, startLocation);
        setLocationText(toEditText, endLocation);
    }

    /**
     * Creates the fragment with its arguments. In one transaction it removes the result and
     * drop-pin fragments, replaces the container content and commits on the back stack under the
     * same tag. The returned instance has not yet run onCreate, so calls on it must not need views
     * or controllers.
     */
    public static RouteSearchFragment newInstance(BaseFragmentActivity activity, int platformFragmentContainer, int poiPlatformFragmentContainer, boolean isLaunchedFromPoiDetailFragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setBreadCrumbTitle(StringIds.route_search_fragment_breadcrumb_title);
        RouteSearchFragment fragment = new RouteSearchFragment();
        Bundle args = new Bundle();
        args.putInt("com.selvimex.core.android.routesearch.RouteSearchFragment.POI_DETAIL_CONTAINER",
                poiPlatformFragmentContainer);
        args.putBoolean("com.selvimex.core.android.routesearch.RouteSearchFragment.IS_LAUNCHED_FROM_POI"
                , isLaunchedFromPoiDetailFragment);

        fragment.setArguments(args);
        FragmentTransactions.removeResultFragment(transaction, fragmentManager);
        FragmentTransactions.closeDropPinFragment(transaction, fragmentManager);
        transaction.replace(
                platformFragmentContainer, fragment,
                "com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT");
        activity.commitWithBackStack(transaction, "com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT");

        return fragment;
    }

    /**
     * x is the longitude and y the latitude, as in the other RouteWaypoint calls. The destination
     * is stored before the view exists and later shown through restoreToText.
     */
    public static void openRouteTo(BaseFragmentActivity activity, int platformFragmentContainer, int poiPlatformFragmentContainer, double x, double y, String destinationName, boolean isLaunchedFromPoiDetalFragment) {
        RouteSearchFragment routeSearchFragment = newInstance(activity, platformFragmentContainer, poiPlatformFragmentContainer, isLaunchedFromPoiDetalFragment);
        routeSearchFragment.setEndWaypoint(x, y, destinationName);
    }

    /**
     * Undoes what onResume and onViewCreated started: clears both geocoding services, removes the
     * receiver, cancels the transport and share tasks, and unbinds both connections.
     */
    @Override
    public void onPause() {
        super.onPause();
        reverseGeocodeService.clear();
        suggestionService.clear();

        unregisterRouteReceiver();

        appSession.cancelRunWhenDocumentAvailable(updateTransportTask);

        appSession.cancelRunWhenDocumentAvailable(geocodeDelayTask);
        routeSearchService.cancelRunWhenBound(geocodeDelayTask);
        routeSearchService.unbind();
        appSession.unbind();

        // Captured while the view still exists; restoreState shows the instructions again when
        // this flag was saved as true.
        instructionsVisible = instructionsGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * When start and destination waypoints are both already present, restored or preset, the route
     * is searched again at once; otherwise the search waits for input or for the location hint
     * task.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerRouteReceiver();
        if (hasBothWaypoints()) {
            CoreLog.debug(
                    "CORE_ROUTE_SEARCH_FRAGMENT",
                    this.hashCode()
                            + ": have location. initiating search.");
            showInstructions();
            startSearch();
        }
    }

    /**
     * Called when start or destination changed, since the via point belonged to the old route.
     * Settings are reloaded for the last transport type unless its type id is 2, and the cast
     * expects every other type to be a LabeledRouteType.
     */
    private void resetViaLocation() {
        viaLocationName = null;
        RouteType routeType = tripOptionsPanel.getRouteTypeStore().getLastTransportType();
        if (routeType.getTypeId() != 2) {
            advancedOptionsPanel.loadSettings((LabeledRouteType) routeType);
        }
    }

    private void setFromBackground(int red) {
        fromLayout
                .setBackgroundResource(red);
    }

    /**
     * Empty text means the current location, and any text clears the tag, so typing into a field
     * stops it from meaning the current location.
     */
    private static void markEmptyAsCurrentLocation(TextView textView) {
        if (StringUtil.isEmpty(textView.getText().toString())) {
            tagAsCurrentLocation(textView);
        } else {
            clearCurrentLocationTag(textView);
        }
    }

    private static void tagAsCurrentLocation(TextView textView) {
        String myScreenName = "Current_Location";
        textView.setTag(myScreenName);
    }

    /**
     * Field index 1 is the start and 0 the destination. An unresolved field takes the last
     * location, now or when one arrives, or runs an address search whose results appear as
     * suggestions. A resolved start continues with the destination text; a resolved destination
     * ends the chain by clearing the old route and starting the search. Example: with Harbour and
     * Station both in waypoints, index 1 passes to index 0, which reaches clearRoute and
     * startSearch.
     */
    private void resolveLocation(String name, final int fieldIndex) {
        if (!hasWaypoint(fieldIndex)) {
            // location not resolved yet, search for current location or resolve
            if (LegTypes.isCurrentLocation(name)) {
                if (fieldIndex == 1) { // search for "from" location 
                    if (!locationHandler.hasLastLocation()) {
                        locationHandler.runWhenAvailable(searchFromCurrentLocationTask);// retry this task when a location is available
                    } else {
                        searchFromCurrentLocationTask.run();
                    }
                } else if (!locationHandler.hasLastLocation()) { // search for "to" location
                    locationHandler.runWhenAvailable(searchToCurrentLocationTask);// retry this task when a location is available
                } else {
                    searchToCurrentLocationTask.run();
                }
            } else {
                //street address
                suggestionService.search(name, new RevGeocodeMapper(), new Subscriber<List<AddressItem>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setCurrentLocationOnError(fieldIndex);
                    }

                    @Override
                    public void onNext(List<AddressItem> result) {
                        // Instructions stay hidden while suggestions are on screen; startSearch
                        // and performSearch show them again.
                        hideInstructions();
                        if (fieldIndex == 1) {
                            if (CollectionUtil.isNotEmpty(result)) {
                                showSuggestions(1, result);
                                // Shifts toLabel by the suggestion list height and keeps it there
                                // after the animation; the start-pick listener plays the mirrored
                                // animation.
                                Animation translateAnimation = createTranslateAnimation(0, 0, 0, getActivity().getResources()
                                        .getDimensionPixelOffset(R.dimen.route_suggestion_list_height), 0);
                                translateAnimation.setFillAfter(true);
                                toLabel.startAnimation(translateAnimation);
                            } else {
                                // No match for the start sets only the name, not a waypoint, and
                                // shows the not-found message, the same as
                                // setCurrentLocationOnError does for index 1.
                                fromLocationName = "Current_Location";
                                showDestinationNotFound(fromEditText);

                            }
                        } else if (CollectionUtil.isNotEmpty(result)) {
                            showSuggestions(0, result);
                        } else {
                            setCurrentLocationOnError(fieldIndex);
                        }

                    }
                });
            }
        } else if (fieldIndex == 1) {
            // the start is resolved, continue with the destination
            resolveLocation(toEditText.getText().toString(), 0);
        } else {
            clearRoute();
            startSearch();
        }
    }

    /**
     * Sharing begins with a reverse geocode of the current position, so it waits until a location
     * is available.
     */
    void shareRoute() {
        locationHandler.runWhenAvailable(reverseGeocodeCurrentLocationTask);
    }

    /**
     * The open or closed state is read from the container. If no child with the advanced-options
     * id is in it, the panel view is moved in and shown for the last transport type. Otherwise the
     * panel collapses over 500 ms, is hidden when the animation starts, and is removed afterwards.
     */
    void toggleAdvancedOptions() {
        if (advancedOptionsContainer
                .findViewById(ResourceIds.android_advanced_options) == null) {
            advancedOptionsPanel.detachViewFromParent();
            advancedOptionsContainer
                    .addView(advancedOptionsPanel.getView());
            LabeledRouteType routeType = (LabeledRouteType) tripOptionsPanel.getRouteTypeStore().getLastTransportType();
            advancedOptionsPanel.show(routeType);
        } else {
            routeResultsPanel.setAdvancedChecked(false);
            Animation animation = AnimationHelper.createCollapseAnimation();
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    advancedOptionsPanel.hide();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so it runs after the animation callback has returned, not
                    // inside it.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            advancedOptionsContainer.removeView(advancedOptionsPanel
                                    .getView());
                        }

                    });

                }
            });
            advancedOptionsContainer.startAnimation(animation);
        }
    }

    /**
     * Pairs with registerRouteReceiver. Context.unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered, so onPause relies on onResume having registered it.
     */
    public void unregisterRouteReceiver() {
        getActivity().unregisterReceiver(
                routeReceiver);
    }

    @Override
    public void onTripSelected(long tripId) {
        broadcastZoomToTrip(tripId);
    }

    /**
     * Opens the route parameter dialog; performSearch picks up its changes through hasChanged.
     */
    public void updateRouteParameters() {
        routeParametersPanel.showDialog();
    }

    /**
     * Called by the recent-routes panel when its results change: shows its list, reports its row
     * count as the alternatives count and switches the map to view 2.
     */
    @Override
    public void onSearchUpdated() {
        showRecentRoutes();
        routeAlternativesPanel
                .setAlternativeCount(recentRoutesPanel.getListAdapter()
                        .getCount());
        routeController.getMapController().showView(
                2, null);
    }

    private void showRecentRoutes() {
        setListAdapter(recentRoutesPanel.getListAdapter());
    }

    /**
     * Used by the bike selection: searches at once with bike settings, then swaps the top panel to
     * the one for the new route type.
     */
    void switchToStandardRoute() {
        searchRouteStandard();
        detachResultsPanel();
        attachActivePanel();
    }

    /**
     * Used by the car selection: searches at once with car settings, then swaps the top panel the
     * same way.
     */
    void switchToAlternateRoute() {
        searchRouteAdvanced();
        detachResultsPanel();
        attachActivePanel();
    }

    /**
     * Shows the route options list with its row click handling, fills the summary panel with the
     * result and switches the map to view 2.
     */
    void showRouteResult(GetAPISearchResultWrapper result) {
        showRouteOptions();
        showSearchResult(result);
        routeController.getMapController().showView(
                2, null);
    }

    /**
     * Public transport does not start a route request here but goes through schedulePerformSearch
     * and so through performSearch's change checks.
     */
    void switchToMainPanel() {
        schedulePerformSearch();
        detachAlternativesPanel();
        attachActivePanel();
    }

    void searchDefaultRoute() {
        showRouteOnMap();
    }


    private void showRouteOptions() {
        setListAdapter(routeRequester.getAdapter());
        getListView().setOnItemClickListener(routeItemClickListener);
    }

    /**
     * Public-transport search. It passes both waypoints looked up by the current names (null when
     * unresolved), the names, the selected date and time, and the built route options to the
     * recent-routes panel.
     */
    void showRouteOnMap() {
        recentRoutesPanel
                .search(getFromWaypoint(), getToWaypoint(),
                        fromLocationName, toLocationName,
                        tripOptionsPanel.getSelectedDateTime(),
                        routeParametersPanel.buildOptions());
    }

    /**
     * Puts the middle of the switch button at the edit_text_height offset: topMargin = center -
     * (icon height + top and bottom padding) / 2, halved with integer division. A 48 px field and
     * a 24 px icon with 8 px padding each give 40 / 2 = 20 and a 28 px margin. The params are
     * changed in place before the view is first laid out, so no setLayoutParams call follows.
     */
    private void alignSwitchButton(View view) {
        Drawable drawable = getActivity().getResources().getDrawable(
                R.drawable.route_switch);

        int svgHeight = drawable.getIntrinsicHeight();
        svgHeight = svgHeight + switchButton.getPaddingTop() + switchButton.getPaddingBottom();

        float center = getResources().getDimension(
                R.dimen.edit_text_height);

        ImageButton button = (ImageButton) view
                .findViewById(ResourceIds.route_switch_button);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        layoutParams.topMargin = (int) (center - svgHeight / 2);
    }

    private void setToBackground(int red) {

        toLayout.setBackgroundResource(red);
    }

    /**
     * Removes the summary panel from the top panel holder; attachActivePanel then shows the panel
     * that matches the route type.
     */
    private void detachResultsPanel() {
        routeResultsPanel.detachViewFromParent();
        topPanelHandle.removePanel(routeResultsPanel.getView());
    }

    /**
     * Returns early without a view because the container is looked up in it. The panel view is
     * detached first because a view can have only one parent.
     */
    private void attachTripOptions() {
        if (getView() == null) {
            return;
        }
        ViewGroup optionsContainer = (ViewGroup) getView().findViewById(
                ResourceIds.public_private_toggle_container);
        tripOptionsPanel.detachViewFromParent();
        optionsContainer.addView(tripOptionsPanel.getView());
    }

    private void detachAlternativesPanel() {
        routeAlternativesPanel.detachViewFromParent();
        topPanelHandle.removePanel(routeAlternativesPanel
                .getView());
    }

    /**
     * Private routes show the summary panel and any other type the alternatives panel; the view is
     * detached from its old parent first so showView can add it.
     */
    private void attachActivePanel() {
        if (tripOptionsPanel.isPrivateRouteSelected()) {
            routeResultsPanel.detachViewFromParent();
            topPanelHandle.showView(routeResultsPanel.getView());
        } else {
            routeAlternativesPanel.detachViewFromParent();
            topPanelHandle.showView(routeAlternativesPanel
                    .getView());
        }
    }

    /**
     * Binds all views from route_search_layout and gives the top panel container to
     * topPanelHandle, which attachActivePanel in onCreateView needs. It also applies a destination
     * preset before the view existed.
     */
    private void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(
                R.layout.route_search_layout,
                container, false);

        fromLayout = rootView.findViewById(ResourceIds.route_from_layout);
        toLayout = rootView.findViewById(ResourceIds.route_to_layout);

        fromEditText = (EditText) rootView
                .findViewById(ResourceIds.route_search_from_edit_text);
        toEditText = (EditText) rootView
                .findViewById(ResourceIds.route_search_to_edit_text);
        restoreToText();

        fromListView = (ListView) rootView.findViewById(ResourceIds.from_list_view);
        toListView = (ListView) rootView.findViewById(ResourceIds.to_list_view);
        switchButton = (ImageButton) rootView
                .findViewById(ResourceIds.route_switch_button);

        alignSwitchButton(rootView);
        switchButton.setOnClickListener(switchClickListener);

        accordionGroup = (ViewGroup) rootView
                .findViewById(ResourceIds.route_search_accordeon_view_group);
        fromSearchGroup = rootView
                .findViewById(ResourceIds.from_location_search_group);
        toSearchGroup = rootView
                .findViewById(ResourceIds.to_location_search_group);

        instructionsGroup = (ViewGroup) rootView
                .findViewById(ResourceIds.route_instruction_view_group);

        advancedOptionsContainer = (ViewGroup) rootView
                .findViewById(ResourceIds.advanced_route_options_container);

        toLabel = (TextView) rootView
                .findViewById(ResourceIds.route_to_label);

        topPanelHandle.setContainer(((ViewGroup) rootView
                .findViewById(ResourceIds.route_top_panel_handle)));
    }

    /**
     * Private routes compare the texts with the stored names; public transport asks the
     * recent-routes panel whether its last query matches these texts.
     */
    private boolean isRouteChanged(String fromText,
                                   String toText) {

        if (tripOptionsPanel.isPrivateRouteSelected()) {
            return hasLocationsChanged(fromText, toText);
        }

        return !recentRoutesPanel.matchesQuery(fromText, toText);
    }

    /**
     * Central entry for a search. An empty field is taken as the current location and the inputs
     * are checked. The search reruns only if the texts, advanced settings, route parameters or
     * route type changed, and each change flag is reset so the same change does not trigger twice.
     * With no change and no suggestion list open, it only restores the field backgrounds and the
     * instructions.
     */
    @Override
    void performSearch() {
        markEmptyAsCurrentLocation(fromEditText);
        markEmptyAsCurrentLocation(toEditText);
        String toText = getLocationText(toEditText);
        String fromText = getLocationText(fromEditText);

        if (validateInputs(fromText, toText)) {

            boolean routeChanged = false;

            if (isRouteChanged(fromText, toText)) {
                resetViaLocation();
                routeChanged = true;
            }

            if (advancedOptionsPanel.isSettingsChanged()) {
                routeChanged = true;
            }

            if (routeParametersPanel.hasChanged()) {
                routeParametersPanel.resetChanged();
                routeChanged = true;
            }

            if (tripOptionsPanel.isRouteTypeChanged()) {
                tripOptionsPanel.resetRouteTypeChanged();
                routeChanged = true;
            }

            if (routeChanged) {

                hideSuggestions();
                advancedOptionsPanel.resetChanged();
                recentRoutesPanel.clearTripList();
                // The names are stored before resolving because resolveLocation and hasWaypoint
                // look waypoints up by these names.
                fromLocationName = fromText;
                toLocationName = toText;
                resolveLocation(fromText, 1);
            } else if (!isSuggestionsShown()) {
                setFromBackground(R.color.ux14_light_grey);
                setToBackground(R.color.ux14_light_grey);
                showInstructions();
            }

        }
    }

    /**
     * With a known location, only the case where both fields mean the current location is
     * rejected, and silently. Without a location, neither field may be empty or the
     * current-location name, and a toast names the first field that fails.
     */
    private boolean validateInputs(String fromText, String toText) {
        if (locationHandler.hasLastLocation()) {

            if (isCurrentLocationTagged(fromEditText)
                    && isCurrentLocationTagged(toEditText)) {
                return false;
            }
        } else {
            if (StringUtil.isEmpty(fromText)
                    || LegTypes.isCurrentLocation(fromText)) {
                Toast.makeText(
                        getActivity(),
                        getActivity().getString(
                                StringIds.enter_from_destination),
                        Toast.LENGTH_SHORT).show();
                return false;
            } else if (StringUtil.isEmpty(toText)
                    || LegTypes.isCurrentLocation(toText)) {
                Toast.makeText(
                        getActivity(),
                        getActivity().getString(
                                StringIds.enter_to_destination),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    protected ViewGroup getAnimationContainer() {
        return accordionGroup;
    }

    /**
     * Both fields are asked because either one may hold the soft keyboard.
     */
    @Override
    protected void hideKeyboard() {
        hideSoftInput(fromEditText.getWindowToken());
        hideSoftInput(toEditText.getWindowToken());
    }

    /**
     * A current-location name becomes a tag with empty text so the hint stays visible; any other
     * name becomes the text.
     */
    private static void setLocationText(TextView editText, String name) {
        if (LegTypes.isCurrentLocation(name)) {
            tagAsCurrentLocation(editText);
            editText.setText("");
        } else {
            editText.setText(name);
        }
    }

    /**
     * Reads the picked AddressItem from the adapter of the matching list. When it has a location,
     * its address becomes that field's name and its point is stored under that name; without a
     * location nothing changes.
     */
    private void selectSuggestion(int position, boolean toField) {
        ListView listView;
        if (toField) {
            listView = toListView;
        } else {
            listView = fromListView;
        }
        ListAdapter adapter = listView.getAdapter();
        AddressItem item = (AddressItem) adapter.getItem(position);
        String name = item.getAddress();
        GeoPoint point = item.getLocation();

        if (point != null) {
            if (!toField) {
                fromLocationName = name;
            } else {
                toLocationName = name;
            }
            waypoints.put(name, new RouteWaypoint(point.getLongitude(), point.getLatitude()));
        }
    }

    /**
     * Setting the name and the waypoint together keeps hasWaypoint(1) true for this start.
     */
    private void setStartWaypoint(double x, double y, String locationName) {
        fromLocationName = locationName;
        waypoints.put(locationName, new RouteWaypoint(x, y));
    }

    public void setEndWaypoint(double x, double y, String locationName) {
        toLocationName = locationName;
        waypoints.put(locationName, new RouteWaypoint(x, y));
    }

    /**
     * The via point is keyed by its location info text and searchRoute keeps using it until
     * resetViaLocation clears the name after the start or destination changed.
     */
    public void setViaLocation(Location location) {

        viaLocationName = new LocationModelGUIWrapper(location).getLocationInfoAsString();
        waypoints.put(viaLocationName, location.getWaypoint());

    }

    /**
     * Priority 1 places this receiver in the order among receivers of ordered broadcasts for these
     * actions.
     */
    public void registerRouteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON");
        filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
        filter.addAction("com.selvimex.core.android.search.hafas.HAFAS_SEARCH");
        filter.setPriority(1);
        getActivity().registerReceiver(
                routeReceiver, filter);
    }

    /**
     * Restores the waypoints only when all four values are present, each array holding x then y as
     * onSaveInstanceState wrote them; a partial state leaves both fields unresolved.
     */
    public void restoreState(Bundle savedInstanceState) {
        double[] startWaypoint = savedInstanceState
                .getDoubleArray("com.selvimex.core.android.routesearch.StartWaypoint");
        double[] endWaypoint = savedInstanceState
                .getDoubleArray("com.selvimex.core.android.routesearch.EndWaypoint");
        String startLocationName = savedInstanceState
                .getString("com.selvimex.core.android.routesearch.StartLocationName");
        String endLocationName = savedInstanceState
                .getString("com.selvimex.core.android.routesearch.EndLocationName");

        if (startWaypoint != null && endWaypoint != null
                && startLocationName != null && endLocationName != null) {

            setStartWaypoint(startWaypoint[0], startWaypoint[1],
                    startLocationName);
            setEndWaypoint(endWaypoint[0], endWaypoint[1], endLocationName);

        } else {
            // no waypoints. search not performed.
            CoreLog.info(
                    "CORE_ROUTE_SEARCH_FRAGMENT",
                    this.hashCode() + "invalid waypoints. no search performed.");
        }

        if (savedInstanceState
                .getBoolean("com.selvimex.core.android.routesearch.InstructionsAreVisible")) {
            showInstructions();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both fields share one editor-action listener and one focus listener, so either field's
        // action key leads to the same handling.
        fromEditText.setOnEditorActionListener(editorActionListener);
        fromEditText.setOnFocusChangeListener(focusChangeListener);

        toEditText.setOnEditorActionListener(editorActionListener);
        toEditText.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Builds every sub-controller and registers it with addController before super.onCreate; the
     * scroll binder gets the panel height. The search service binder, app connection, handler and
     * share countdown are created after super.onCreate and are used by the deferred tasks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/seanavigation.ttf");

        advancedOptionsPanel = new AdvancedRouteController(this);
        addController(advancedOptionsPanel);
        tripOptionsPanel = new RouteTypeController(getActivity());
        addController(tripOptionsPanel);
        recentRoutesPanel = new TripSearchFragment(
                getActivity(), getId(), this, typeface);
        addController(recentRoutesPanel);
        routeRequester = new RouteSearchController(this);
        addController(routeRequester);
        routeResultsPanel = new RouteSummaryController(getActivity());
        routeResultsPanel.setListener(resultsListener);
        addController(routeResultsPanel);
        routeAlternativesPanel = new AdvancedOptionsFragment(this);
        addController(routeAlternativesPanel);
        routeParametersPanel = new AdvancedOptionsController(this);
        addController(routeParametersPanel);
        routePanelHeight = getResources().getDimensionPixelSize(
                R.dimen.route_panel_height);
        topPanelHandle = new ContainerView(getActivity());
        routeController = new MapListScrollBinder(getActivity(),
                2, routePanelHeight);
        addController(routeController);
        super.onCreate(savedInstanceState);

        advancedOptionsPanel.setDismissListener(advancedOptionsClickListener);


        routeSearchService = new ServiceBinder<>(getActivity(), new Intent(
                getActivity(), RouteSearchService.class));
        appSession = new EmmaConnection(getActivity());
        handler = new Handler();
        geocodeDelayTask = new CountdownRunnable();



        localeLanguage = getActivity().getString(StringIds.locale_language);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachActivePanel needs the container that inflateLayout gives topPanelHandle, so these
        // two calls must keep their order. Saved state is restored only after the views exist,
        // because restoreState may show the instructions.
        super.onCreateView(inflater, container, savedInstanceState);

        inflateLayout(inflater, container);
        attachActivePanel();

        if (savedInstanceState != null) {
            CoreLog.debug(
                    "CORE_ROUTE_SEARCH_FRAGMENT",
                    this.hashCode()
                            + ": got savedInstanceState. initiating search from saved state.");
            restoreState(savedInstanceState);
        }
        routeController
                .setHeaderView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Coordinates and names are written only when both waypoints resolve, each point as an [x,
        // y] array; the visibility flag comes from onPause.
        if (hasBothWaypoints()) {
            outState.putDoubleArray(
                    "com.selvimex.core.android.routesearch.StartWaypoint",
                    new double[]{waypoints.get(fromLocationName).getX(), waypoints.get(fromLocationName).getY()});
            outState.putDoubleArray(
                    "com.selvimex.core.android.routesearch.EndWaypoint",
                    new double[]{waypoints.get(toLocationName).getX(), waypoints.get(toLocationName).getY()});
            outState.putString(
                    "com.selvimex.core.android.routesearch.StartLocationName",
                    fromLocationName);
            outState.putString(
                    "com.selvimex.core.android.routesearch.EndLocationName",
                    toLocationName);
        }

        outState.putBoolean(
                "com.selvimex.core.android.routesearch.InstructionsAreVisible",
                instructionsVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscriber receives trip events only between onStart and onStop; CheckedHolder(true)
        // is posted here and CheckedHolder(false) in onStop.
        CoreApplication.getEventBus().register(tripEventSubscriber);

        CoreApplication.getEventBus().post(new CheckedHolder(true));
    }

    @Override
    public void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(tripEventSubscriber);

        CoreApplication.getEventBus().post(new CheckedHolder(false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injects dependencies, ties the map scroll to this list, and queues updateTransportTask
        // until the app document is available; onPause cancels that task.
        super.onViewCreated(view, savedInstanceState);
        ((MapComponent) ((ComponentHolder) getActivity()).getComponent2()).injectState(this);
        routeController.attachScrollListener(this.getListView());
        appSession.runWhenDocumentAvailable(updateTransportTask);
    }

    /**
     * After the map has shown the results, the caller's callback runs first when it is not null,
     * then a PlaceholderModel event is posted.
     */
    @Override
    public void onResult(final Callback callback) {
        routeController.getMapController()
                .showResultsAndUpdate(new Callback() {

                    @Override
                    public void onDone() {

                        if (callback != null) {
                            callback.onDone();
                        }

                        CoreApplication.getEventBus().post(new PlaceholderModel());
                    }

                }, false, true);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered inside this app process get
     * the trip id.
     */
    public void broadcastZoomToTrip(long tripId) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_ZOOM_TO_TRIP_ON_MAP_BROADCAST_ACTION");
        intent.putExtra("com.selvimex.core.android.routesearch.public_route_detail_trip_id", tripId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
