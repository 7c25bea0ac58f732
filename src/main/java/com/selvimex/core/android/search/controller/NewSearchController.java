/*
 * Turns event-bus events into search requests. Each handler sets the pending, last-successful and
 * pre-inspiration SearchState fields, fills a SearchParams.Builder and passes it to executeSearch.
 * executeSearch runs a SearchLaunchTask at once, or hands it to the location tracker when location
 * permission is granted. A broadcast receiver promotes the pending state to last successful when a
 * result from the search service reports no error. onCreate must run before onResume, onStop and
 * any search, because it creates the location tracker. Both the bus subscriber and the receiver
 * are active only between onStart and onStop.
 */
package com.selvimex.core.android.search.controller;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.debug.TimingLog;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.events.Fetcher;
import com.selvimex.core.android.events.Gauge;
import com.selvimex.core.android.events.KeyValuePair;
import com.selvimex.core.android.events.LaunchIntentHolder;
import com.selvimex.core.android.events.LocationHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.events.SortOrderHolder;
import com.selvimex.core.android.events.TargetHolder;
import com.selvimex.core.android.events.TimestampHolder;
import com.selvimex.core.android.events.UrlHolder;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.map.model.LocationPoint;
import com.selvimex.core.android.map.support.ViewportCalculator;
import com.selvimex.core.android.search.MobileLayoutMode;
import com.selvimex.core.android.search.controller.request.SearchIntentFactory;
import com.selvimex.core.android.search.controller.request.SearchLaunchTask;
import com.selvimex.core.android.search.controller.request.SearchParams;
import com.selvimex.core.android.search.controller.request.SearchState;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.search.results.SearchViewState;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.BoundingBoxHelper;

import app.resources.IntegerResources;
import app.resources.StringIds;

import icepick.Icepick;
import icepick.State;

import org.apache.commons.lang3.StringUtils;

public class NewSearchController extends BaseController {

    private static final String TAG = NewSearchController.class.getSimpleName();

    /**
     * Set only from mPendingState when an error-free result broadcast arrives, or from
     * mPreInspirationState. startNewSearch nulls it. refreshSearch, searchForId,
     * searchWithSuggestion, updateStates and the handleSearchResult fallback read it without a
     * null check.
     */
    @State
    SearchState mLastSuccessfulSearchState;
    /**
     * Describes the request most recently sent. It is copied into mLastSuccessfulSearchState by
     * applyDisplayTypeFromIntent once its result succeeds.
     */
    @State
    SearchState mPendingState;

    /**
     * Holds the last successful state as it was before the first of a run of inspiration searches.
     * It is restored and nulled by handleSearchResult or the LaunchIntentHolder event, and nulled
     * by startNewSearch.
     */
    @State
    SearchState mPreInspirationState;

    /**
     * Supplies the current location and the search-mode flag. Together with mapView and mapState
     * it must be set through the setters before any map-based search.
     */
    MapController settingsSource;
    MyvrMapView mapView;
    ViewportCalculator mapState;
    /**
     * Must be non-null by onCreate, which registers prefsListener on it. onDestroy removes the
     * listener.
     */
    DeveloperSettings settingsPrefs;

    /**
     * Created in onCreate, started in onResume and stopped in onStop. executeSearch subscribes
     * launch tasks to it.
     */
    LocationServiceHelper locationTracker;

    /**
     * One instance is shared by every SearchLaunchTask this controller creates.
     */
    SearchIntentFactory searchCallbacks = new SearchIntentFactory();

    /**
     * The type of each handler's parameter chooses which overload handles a posted event. Each
     * overload maps one event type to one search action.
     */
    Node eventSubscriber = new Node() {
        public void onEventMainThread(SearchQuery event) {
            startNewSearch(event.query, event.option);
        }

        public void onEventMainThread(UrlHolder event) {
            startQuerySearch(event.url);
        }

        public void onEventMainThread(KeyValuePair event) {
            searchWithSuggestion(event.key, event.value);
        }

        public void onEventMainThread(TargetHolder event) {
            handleSearchResult(event.target);
        }

        public void onEventMainThread(Gauge event) {
            moveSearch();
        }

        public void onEventMainThread(TimestampHolder event) {
            searchForId(event.timestamp);
        }

        // Without a saved pre-inspiration state the event is ignored. Otherwise that state becomes
        // both the last and the pending state, and the intent is rebroadcast with zoom to its
        // bounding box.
        public void onEventMainThread(LaunchIntentHolder event) {
            if (mPreInspirationState == null) {
                return;
            }
            mLastSuccessfulSearchState = mPreInspirationState;
            mPendingState = mPreInspirationState;
            mPreInspirationState = null;

            SearchIntents.setZoomToBoundingBox(event.launchIntent, true);
            PersistingXISearchService.startBroadcastRequest(mContext, event.launchIntent);
        }

        public void onEventMainThread(Fetcher event) {
            refreshSearch();
        }

        public void onEventMainThread(SortOrderHolder event) {
            updateStates(event.destination);
        }
    };

    /**
     * Its UUID is sent as the session of every request built here.
     */
    LookupSettings userAgentProvider;

    public NewSearchController(Context context) {
        super(context);
        // Created before inject, so it exists whether or not the injector sets other fields.
        userAgentProvider = new LookupSettings(context);
        CoreApplication.getComponent().inject(this);
    }

    /**
     * Needs mPendingState with non-null search settings. If the result's display type differs,
     * only the promoted copy changes and the pending state stays as sent.
     */
    private void applyDisplayTypeFromIntent(Intent intent) {
        mLastSuccessfulSearchState = mPendingState;
        CoreSearchResult.DisplayType type = CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent);
        if (type != mLastSuccessfulSearchState.getSearchSettings().getDisplayType()) {
            mLastSuccessfulSearchState = mLastSuccessfulSearchState.withDisplayType(type);
        }
    }

    /**
     * This reruns the last successful query as a shortcut, using the map bounds held in the
     * pending state, if it holds any. It needs mLastSuccessfulSearchState to be non-null.
     */
    private void refreshSearch() {
        SearchParams.Builder b = createSearchBuilder(mLastSuccessfulSearchState.getQuery());
        // The other builder fields keep createSearchBuilder's defaults, such as the UNKNOWN
        // display type and the FIRST phase, instead of the last state's settings.
        b.setShortcut(true);
        applyPageSize(b, false);
        applyPendingParams(b);

        executeSearch(b);
    }

    /**
     * Acts only when the last result showed YP or WP, and otherwise ignores the Gauge event. It
     * reruns the last query over the current viewport from the first page, with the new camera
     * snapshot stored as the pending category. Because isAuto is true, it uses MOBILE_AUTO mode.
     */
    private void moveSearch() {
        if (hasBusinessDisplay()) {
            MapState newParams = createMapSearchParams();
            mPendingState = mLastSuccessfulSearchState
                    .withFirstPage()
                    .withCategory(newParams);
            SearchParams.Builder b = new SearchParams.Builder();
            b.setShowOnMap(true);
            b.setNearby(true);
            b.setDisplayType(mLastSuccessfulSearchState.getSearchSettings().getDisplayType());
            b.setSearchOptions(mLastSuccessfulSearchState.getSearchSettings().getSortOrder());
            b.setFilterType(SearchIntents.SearchPhase.MOVE);
            b.setQuery(mLastSuccessfulSearchState.getQuery());
            b.setSession(getClientId());
            b.setCountry(getDeviceName());
            // Reads the filter from the pending state just derived from the last state, so the
            // last filter carries over.
            applyCurrentQuery(b);
            applyPageSize(b, true);
            applyMapParams(b, newParams);

            executeSearch(b);
        }
    }

    /**
     * Reissues the pending query with the settings from the given view state, on its first page.
     * mPendingState must be non-null.
     */
    private void handleSearchResult(SearchViewState target) {
        // Restore the state from before the inspiration search unless the result is YP or WEBSHOP
        if (mPreInspirationState != null
                && target.getDisplayType() != CoreSearchResult.DisplayType.YP
                && target.getDisplayType() != CoreSearchResult.DisplayType.WEBSHOP) {
            mLastSuccessfulSearchState = mPreInspirationState;
            mPreInspirationState = null;
        }

        mPendingState = mPendingState
                .withSettings(target)
                .withFirstPage();

        SearchParams.Builder b = new SearchParams.Builder();
        CoreSearchResult.DisplayType displayType = target.getDisplayType();
        // Defaults to MOVE. UNKNOWN and YP display types start a FIRST phase instead, so a WP
        // target sends MOVE and a YP target sends FIRST.
        SearchIntents.SearchPhase phase = SearchIntents.SearchPhase.MOVE;
        if (CoreSearchResult.DisplayType.UNKNOWN == displayType) {
            phase = SearchIntents.SearchPhase.FIRST;
            TimingLog.logStackTrace("This part of code was indeed needed");
        } else if (CoreSearchResult.DisplayType.YP == displayType) {
            phase = SearchIntents.SearchPhase.FIRST;
        }
        b.setSearchOptions(target.getSortOrder());
        b.setDisplayType(displayType);
        b.setFilterType(phase);
        b.setQuery(mPendingState.getQuery());
        b.setFiltered(true);
        b.setSession(getClientId());
        b.setCountry(getDeviceName());
        applyCurrentQuery(b);
        applyPageSize(b, false);
        applyPendingParams(b);
        executeSearch(b);
    }

    /**
     * Requests the page after the last successful one for the given result id. The advanced
     * state's page number is passed as max results, and its category, if any, sets the map bounds.
     */
    private void searchForId(long searchId) {
        mPendingState = mLastSuccessfulSearchState.nextPage();
        SearchParams.Builder b = new SearchParams.Builder();

        b.setNearby(false);
        b.setSearchResultId(searchId);
        b.setMaxResults(mPendingState.getPage());
        b.setFilterType(SearchIntents.SearchPhase.MOVE);
        b.setDisplayType(mLastSuccessfulSearchState.getSearchSettings().getDisplayType());
        b.setSearchOptions(mLastSuccessfulSearchState.getSearchSettings().getSortOrder());
        b.setQuery(mLastSuccessfulSearchState.getQuery());
        b.setSession(getClientId());
        b.setCountry(getDeviceName());
        applyCurrentQuery(b);
        applyPageSize(b, false);
        applyPendingParams(b);
        executeSearch(b);
    }

    /**
     * Starts over from a URL query. The pending state holds only the query and no category, so
     * later refresh and paging requests carry no bounds. It uses MOBILE_FIRST mode rather than the
     * map controller's flag, and leaves the other two states untouched.
     */
    private void startQuerySearch(String query) {
        mPendingState = new SearchState(query);
        SearchParams.Builder b = createSearchBuilder(query);
        b.setPageSize(getPageSize());
        b.setCategoryFilter(MobileLayoutMode.MOBILE_FIRST);
        executeSearch(b);

    }

    /**
     * The string resource sent as the country of every request built here.
     */
    private String getDeviceName() {
        return mContext.getString(StringIds.firebase_client_device_name);
    }

    private String getClientId() {
        return userAgentProvider.getUuid();
    }

    /**
     * Snapshots the map as a CameraPosition. The centre is settingsSource's location, the bounds
     * come from BoundingBoxHelper over mapView and mapState, and the camera z is cast to int, so
     * 14.7 becomes zoom 14.
     */
    private MapState createMapSearchParams() {
        Location center = settingsSource.getCurrentLocation();
        MapBounds bounds = BoundingBoxHelper.computeViewport(mapView, mapState);
        double zoom = mapView.getCameraPositionChangeOptions().getZ();
        return new CameraPosition(bounds, new LocationPoint(center), (int) zoom);
    }

    /**
     * Page size from an integer resource. It is applied to every request except searchForId's…
     * except that searchForId also gets it through applyPageSize.
     */
    private int getPageSize() {
        return mContext.getResources().getInteger(IntegerResources.search_service_page_size);
    }

    /**
     * Defaults for a first-phase search: nearby, UNKNOWN display type, DEFAULT sort, filtered, max
     * results 0, plus session and country. Callers change fields afterwards.
     */
    private SearchParams.Builder createSearchBuilder(String query) {
        SearchParams.Builder b = new SearchParams.Builder();
        b.setNearby(true);
        b.setDisplayType(CoreSearchResult.DisplayType.UNKNOWN);
        b.setSearchOptions(SearchSortTypes.SortType.DEFAULT);
        b.setFilterType(SearchIntents.SearchPhase.FIRST);
        b.setQuery(query);
        b.setFiltered(true);
        b.setMaxResults(0);
        b.setSession(getClientId());
        b.setCountry(getDeviceName());
        return b;
    }

    /**
     * Picks the search mode: auto mode, or the mode given by the map controller.
     *
     * @param isAuto - whether the auto mode is wanted.
     * @return the search mode
     */
    private MobileLayoutMode resolveSearchMode(boolean isAuto) {
        // Only moveSearch passes true. Every other caller reads the mode flag from settingsSource.
        return !isAuto ? MobileLayoutMode.create(settingsSource.getSearchModeFlag()) : MobileLayoutMode.MOBILE_AUTO;
    }

    /**
     * Starts an inspiration search for the query, narrowed by the filter query,
     * at the current map position.
     *
     * @param queryText     the query used as the search query basis
     * @param filterQuery   the filter query for the inspired search
     */
    private void searchWithSuggestion(String queryText, String filterQuery) {
        // Only the first of consecutive inspiration searches saves the state, so chained
        // suggestions still return to the state from before the first one.
        if (mPreInspirationState == null) {
            mPreInspirationState = mLastSuccessfulSearchState;
        }

        mPendingState = mLastSuccessfulSearchState
                .withQuery(queryText)
                .withFilter(filterQuery)
                .withFirstPage();

        SearchParams.Builder b = createSearchBuilder(queryText);

        SearchViewState viewState = mLastSuccessfulSearchState.getSearchSettings();
        // The last sort order is kept when known. Otherwise the DEFAULT set by createSearchBuilder
        // stays.
        if (viewState != null && viewState.getSortOrder() != null) {
            b.setSearchOptions(viewState.getSortOrder());
        }
        applyPageSize(b, false);

        // Uses a fresh viewport snapshot rather than the pending state's category.
        applyMapLocation(b);

        b.setKeyword(filterQuery);
        b.setFiltered(true);
        // Overrides the nearby flag that createSearchBuilder set to true.
        b.setNearby(false);

        executeSearch(b);
    }

    /**
     * True only for a YP or WP display type. A null state or null settings gives false.
     */
    private boolean hasBusinessDisplay() {
        if ( mLastSuccessfulSearchState == null ) {
            return false;
        }
        SearchViewState viewState = mLastSuccessfulSearchState.getSearchSettings();
        if ( viewState == null ) {
            return false;
        }
        CoreSearchResult.DisplayType displayType = viewState.getDisplayType();
        boolean isBusinessQuery = false;
        isBusinessQuery |= CoreSearchResult.DisplayType.YP == displayType || CoreSearchResult.DisplayType.WP == displayType;
        return isBusinessQuery;
    }

    /**
     * Starts from scratch. Both saved states are cleared, so mLastSuccessfulSearchState stays null
     * until this search's result broadcast succeeds. The current camera becomes the pending
     * category, and the event's display type replaces UNKNOWN when a view state is given.
     */
    private void startNewSearch(String queryText, SearchViewState viewState) {
        long start = System.nanoTime();
        MapState newParams = createMapSearchParams();
        mPendingState = new SearchState(queryText)
                .withCategory(newParams);

        mPreInspirationState = null;
        mLastSuccessfulSearchState = null;

        SearchParams.Builder b = createSearchBuilder(queryText);
        if (viewState != null) {
            b.setDisplayType(viewState.getDisplayType());
        }
        applyPageSize(b, false);
        applyMapParams(b, newParams);
        executeSearch(b);
        // Logs the time since start, measured with System.nanoTime.
        TimingLog.logElapsed(TAG, "new search params acquired in: ", start);

    }

    private void registerBroadcastReceiver() {
        IntentFilter i = new IntentFilter();
        i.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        // Priority orders this receiver against others only for ordered broadcasts of this action.
        i.setPriority(3);
        mContext.registerReceiver(searchResultReceiver, i);
    }

    /**
     * The search mode is passed as the category filter. isAuto picks MOBILE_AUTO or the map
     * controller's mode.
     */
    private void applyPageSize(SearchParams.Builder b, boolean isAuto) {
        b.setPageSize(getPageSize());
        b.setCategoryFilter(resolveSearchMode(isAuto));
    }

    private void applyMapLocation(SearchParams.Builder b) {
        applyMapParams(b, createMapSearchParams());
    }

    /**
     * An empty or null filter both become a null keyword.
     */
    private void applyCurrentQuery(SearchParams.Builder b) {
        String filterQuery = mPendingState.getFilter();
        if (StringUtils.isNotEmpty(filterQuery)) {
            b.setKeyword(filterQuery);
        } else {
            b.setKeyword(null);
        }
    }

    /**
     * The bounds become the place filter, the centre's location the user location, and the zoom
     * the distance. The cast throws ClassCastException unless the centre is a LocationPoint, which
     * holds for the CameraPosition built by createMapSearchParams.
     */
    private void applyMapParams(SearchParams.Builder b, MapState newParams) {
        b.setPlaceFilter(newParams.getBounds());
        b.setUserLocation(((LocationPoint) newParams.getCenter()).getLocation());
        b.setDistance(newParams.getZoom());
    }

    private void applyPendingParams(SearchParams.Builder b) {
        // A URL-driven search's state has no map bounds, and its later requests send none either.
        if (mPendingState.getCategory() != null) {
            applyMapParams(b, mPendingState.getCategory());
        }
    }

    /**
     * Copies the chosen settings into both states. Both must be non-null.
     */
    private void updateStates(SearchViewState viewState) {
        mLastSuccessfulSearchState = mLastSuccessfulSearchState.withSettings(viewState);
        mPendingState = mPendingState.withSettings(viewState);
    }

    private void unregisterBroadcastReceiver() {
        // Must pair with registerBroadcastReceiver, because Android throws
        // IllegalArgumentException for a receiver that is not registered.
        mContext.unregisterReceiver(searchResultReceiver);
    }

    public void executeSearch(SearchParams.Builder params) {
        // Without any location permission the search runs at once, otherwise it waits for a location
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Runs the task synchronously on the calling thread.
            new SearchLaunchTask(params, locationTracker, searchCallbacks).run();
        } else {
                // Each call creates a new task, so repeated searches subscribe separate tasks.
                locationTracker.subscribe(new SearchLaunchTask(params, locationTracker, searchCallbacks));

        }
    }

    private BroadcastReceiver searchResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Error results and other services' broadcasts leave mLastSuccessfulSearchState
            // unchanged.
            if ( PersistingXISearchService.isBroadcastForThisService(intent) && SearchErrors.isNoError(intent) ) {
                applyDisplayTypeFromIntent(intent);
            }
        }
    };

    /**
     * createMapSearchParams needs this, setMapState and setMapView to have been called before any
     * map-based event arrives.
     */
    public void setSettingsSource(MapController settingsSource) {
        this.settingsSource = settingsSource;
    }

    public void setMapState(ViewportCalculator mapState) {
        this.mapState = mapState;
    }

    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker exists only from here on, so onResume, onStop and executeSearch need
        // onCreate to have run.
        locationTracker = new LocationServiceHelper(mContext);
        settingsPrefs.registerListener(prefsListener);
    }

    @Override
    public void onDestroy() {
        settingsPrefs.unregisterListener(prefsListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {

        // The location tracker is started on resume and stopped in onStop.
        locationTracker.start();
        super.onResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after the superclass so the three SearchState fields are filled from the Bundle by
        // the companion injector.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the three SearchState fields after the superclass state.
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver and the bus subscriber are removed in reverse order in onStop.
        registerBroadcastReceiver();
        CoreApplication.getEventBus().register(eventSubscriber);
    }

    @Override
    public void onStop() {
        CoreApplication.getEventBus().unregister(eventSubscriber);
        unregisterBroadcastReceiver();
        // Stops the tracker that onResume started.
        locationTracker.stop();
        super.onStop();
    }

    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the show-search-bbox key is handled. Switching it off, with a missing value
            // read as false, posts a LocationHolder with null on the event bus.
            if (CoreApplication.getAppContext().getString(DeveloperSettings.showSearchBboxKey).equals(key)) {
                if (!sharedPreferences.getBoolean(key, false)) {
                    CoreApplication.getEventBus().post(new LocationHolder(null));
                }
            }
        }
    };
}
