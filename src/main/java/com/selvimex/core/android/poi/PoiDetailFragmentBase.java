/*
 * Shows the POIs from a search in a RecyclerView and keeps one of them selected, picked by the POI
 * id taken from saved state or the fragment arguments. Search results arrive on the event bus at
 * an inner listener. It copies them into the shared list, builds an adapter, selects the matching
 * POI and opens a one-shot latch. Selection events handled on a background thread wait on that
 * latch, then scroll and select on the UI thread. Bus listeners are registered in onStart and
 * removed in onStop, and the broadcast receiver is registered in onResume and removed in onPause.
 * Subclasses supply the detail binder, the search source label, POI loading and click handling.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.StationSearchController;
import com.selvimex.core.android.events.ActiveHolder;
import com.selvimex.core.android.events.ControllerHolder;
import com.selvimex.core.android.events.Joiner;
import com.selvimex.core.android.events.Legend;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.events.ResultEvent;
import com.selvimex.core.android.events.Tracker;
import com.selvimex.core.android.events.CancelSearchEvent;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.infopage.InfoPageItem;
import com.selvimex.core.android.infopage.TextHolder;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.logging.poi.PoiTracker;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.poi.adapter.POIDetailAdapter;
import com.selvimex.core.android.poi.adapter.PoiAdapterConfig;
import com.selvimex.core.android.poi.flag.FlagHolder;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.poidetail.PoiAdapterBinder;
import com.selvimex.core.android.poidetail.PoiDetailBinder;
import com.selvimex.core.android.search.controller.SearchPoiController;
import com.selvimex.core.android.search.home.SearchResultEvent;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import de.greenrobot.event.EventBus;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class PoiDetailFragmentBase extends StationSearchController
        implements POIDetailAdapter.PoiSelectionListener, PoiDetailBinder.PoiDetailListener {
    /**
     * Assigned in onCreateView. Every method that touches it needs the view to exist.
     */
    private RecyclerView recyclerView;
    /**
     * Created once by attachAdapter around the first adapter. Later adapters are rebound into it
     * instead of creating a new one.
     */
    private PoiAdapterBinder poiAdapterHolder;
    /**
     * Key built from the class name. It stores the route-search flag in the arguments bundle, not
     * in the saved state.
     */
    private static final String IS_HIDDEN_BY_ROUTE_SEARCH_CLICK_ARG = PoiDetailFragmentBase.class.
            getName() + "IS_HIDDEN_BY_ROUTE_SEARCH_CLICK_ARG";

    /**
     * Set by onPoiSelected and selectCurrentPoi. getSearchQuery, getSearchLocation and
     * getCurrentLocation all read it, so they need a selection to have happened first.
     */
    protected PoiBase selectedPoi;

    /**
     * Created lazily by copyPois and then refilled in place on each result rather than replaced.
     * Null or empty means no results have been shown.
     */
    protected List<PoiBase> pois;

    //Wrapper variables
    protected String selvimexId;
    /**
     * Comes from saved state or the arguments in onCreate, and is overwritten by the id of each
     * non-empty search result.
     */
    protected long searchDatabaseId;
    /**
     * Closed in onDestroy only when non-null.
     */
    protected CoreSearchDatabaseHelper searchDatabaseHelper;
    protected CoreSearchQueryHelper searchQueryHelper;
    protected LocationServiceHelper locationHelper;

    private StreetViewLookupController streetViewHelper;
    private PoiDetailBinder adapterHelper;
    /**
     * The tracking calls go through this. dismissIndicator checks it for null first.
     */
    protected PoiTracker poiIndicator;

    /**
     * The first call hands the adapter to a new binder. Later calls rebind the existing binder to
     * the new adapter. In both cases the adapter is given the current list.
     */
    private POIDetailAdapter createAdapter() {
        POIDetailAdapter adapter = new POIDetailAdapter(this);
        if (!attachAdapter(adapter)) {
            poiAdapterHolder.bindAdapter(adapter);
        }

        adapter.setItems(pois);
        return adapter;
    }

    /**
     * Returns true only when this call created the binder, which already holds the adapter, so
     * createAdapter skips the rebind. The detail helper is built lazily here because configuring
     * it needs the activity.
     */
    private boolean attachAdapter(POIDetailAdapter adapter) {
        if (adapterHelper == null) {
            initAdapterHelper();
        }
        if (poiAdapterHolder == null) {
            poiAdapterHolder = new PoiAdapterBinder(adapterHelper, adapter);
            return true;
        }
        return false;
    }

    /**
     * Returns the position of the poi with the given id, or 0 when it is not in the list.
     */
    private int indexOfId(String selvimexIdToFind) {
        // A POI whose getId throws is treated as having a null id, which never matches. The id to
        // find must be non-null because equals is called on it. Example: with ids [a, b, c], "c"
        // gives 2, while "x" gives 0, the same as "a".
        String id;
        int index = 0;
        for (PoiBase poi : pois) {
            try {
                id = poi.getId();
            } catch (MissingAPIPropertyException e) {
                id = null;
            }
            if (selvimexIdToFind.equals(id)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Also posts a Tracker event so listeners learn the detail list is hidden.
     */
    private void hideRecycler() {
        recyclerView.setVisibility(View.GONE);
        postSearchHidden();
    }

    protected abstract PoiBase loadPoi();

    protected abstract void onDetailClicked();

    protected abstract PoiDetailBinder createAdapterHelper();

    protected abstract String getSearchSource();

    /**
     * Calls the subclass factory, then configures the result with the location helper, this
     * fragment as listener, the street-view helper, the activity and both container ids. The cast
     * needs the host to be a BaseFragmentActivity.
     */
    private void initAdapterHelper() {
        this.adapterHelper = createAdapterHelper();
        this.adapterHelper.configure(new PoiAdapterConfig(locationHelper, this, streetViewHelper,
                ((BaseFragmentActivity)getActivity()), getContainerId(), getContainerIdArgument()));
    }

    /**
     * Connects results delivered on the main thread with selection events handled on a background
     * thread. The latch has a count of one and is released by the first non-empty result.
     */
    class SearchResultListener extends Node {
        private CountDownLatch searchLatch;

        public SearchResultListener() {
            resetLatch();
        }

        /**
         * Used only by the selection path, so an adapter from showPoi is kept rather than rebuilt.
         */
        private void ensureAdapter() {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(createAdapter());
            }
        }

        /**
         * Null or empty results are ignored and the latch stays closed, so any waiting selection
         * event keeps blocking.
         */
        private void onSearchResult(SearchPoiController.PoiResults results) {
            List<PoiBase> pois = results.getPois();
            if (pois != null && !pois.isEmpty()) {
                // Stored before showPoi so zooming and tracking use the id of this result.
                PoiDetailFragmentBase.this.searchDatabaseId = results.getSearchResultId();
                copyPois(pois);
                PoiDetailFragmentBase.this.showPoi();
                // Fully qualified to tell it apart from the imported infopage TextHolder. It
                // announces the phrase that was searched.
                CoreApplication.getEventBus().post(new com.selvimex.core.android.events.TextHolder(results.searchPhrase));
                searchLatch.countDown();
            }
        }

        /**
         * Copies element by element into the fragment's own list, so the results list passed in is
         * never kept.
         */
        private void copyPois(List<PoiBase> results) {
            Iterator<PoiBase> poiIterator = results.iterator();
            if (PoiDetailFragmentBase.this.pois == null) {
                PoiDetailFragmentBase.this.pois = new ArrayList<PoiBase>();
            }
            PoiDetailFragmentBase.this.pois.clear();
            while (poiIterator.hasNext()) {
                PoiDetailFragmentBase.this.pois.add(poiIterator.next());
            }
        }

        /**
         * Replaces the latch. A thread already waiting on the old latch is not released by
         * counting down the new one.
         */
        public void resetLatch() {
            searchLatch = new CountDownLatch(1);
        }

        /**
         * EventBus runs onEventAsync handlers on a background thread. That is why this method may
         * block on the latch and must switch to the UI thread to touch views.
         */
        public void onEventAsync(ResultEvent event) {
            // Dismiss events and the company group event return before waiting, so they never
            // block on the latch.
            if (event.isDismiss()) {
                dismissIndicator();
                return;
            } else if (String.valueOf("PoiGroupCompanySplatter").equals(event.getGroupName()))
            {
                // Posts the source label and a group holder instead of selecting a POI from the
                // list.
                postPoiSelected();
                CoreApplication.getEventBus().post(new PoiGroupHolder("PoiGroupCompanySplatter"));
                return;
            }

            // Wait until the search results have been delivered
            try {
                // No timeout, so this thread blocks until a non-empty result arrives. If
                // interrupted, it prints the trace and carries on to the UI step anyway.
                searchLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getActivity().runOnUiThread(() -> {
                // Checked again on the UI thread because the list may be empty even after the
                // wait.
                if (pois != null && !pois.isEmpty()) {
                    String id = event.getSelvimexId();
                    // An id that is not in the list falls back to position 0, so the first POI is
                    // selected.
                    int index = indexOfId(id);
                    ensureAdapter();
                    recyclerView.scrollToPosition(index);
                    onPoiSelected(pois.get(index));
                    // Removed only after a successful selection. Otherwise re-registering as
                    // sticky in onStart would deliver the same event again.
                    CoreApplication.getEventBus().removeStickyEvent(event);
                }

            });
        }

        /**
         * Runs on the main thread, so showPoi inside onSearchResult can touch views directly.
         */
        public void onEventMainThread(ControllerHolder event) {
            onSearchResult(event.controller);
        }

    }

    /**
     * Runs the long-press tracking on the UI thread because it is called from the background
     * handler.
     */
    private void dismissIndicator() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (poiIndicator != null) {
                    poiIndicator.trackLongPress();
                }
            }
        });
    }

    /**
     * Posts a FlagHolder with the visibility. Subclasses can turn these events off through
     * shouldSendEvents.
     */
    private void postDetailVisibility(boolean visible) {
        if (shouldSendEvents()) {
            CoreApplication.getEventBus().post(new FlagHolder(visible));
        }
    }

    private void postDetailDismissed() {
        CoreApplication.getEventBus().post(new Joiner());
    }

    /**
     * Builds a fresh adapter every time. The scroll and the selection both use indexOfId. Example:
     * with ids [a, b] and selvimexId "b", the list scrolls to 1 and b is selected. An unknown id
     * selects position 0.
     */
    private void showPoi() {
        recyclerView.setAdapter(createAdapter());
        recyclerView.scrollToPosition(indexOfId(selvimexId));

        if (!pois.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            onPoiSelected(pois.get(indexOfId(selvimexId)));
        } else {
            hideRecycler();
        }
    }

    /**
     * Hook for postDetailVisibility. The default always sends.
     */
    protected boolean shouldSendEvents() {
        return true;
    }

    /**
     * registerSticky immediately delivers the latest sticky events of the listener's types. That
     * lets a result posted before onStart still reach the list. The close listener is registered
     * at priority 9.
     */
    private void registerEvents() {
        CoreApplication.getEventBus().register(closeSearchListener, 9);
        CoreApplication.getEventBus().registerSticky(searchResultListener);
    }

    private void registerXiReceiver() {
        registerSearchReceiver();
    }

    /**
     * Registered on the activity with filter priority 9 for the persisting search action. It must
     * be paired with unregisterSearchReceiver in onPause.
     */
    private void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        filter.setPriority(9);
        getActivity().registerReceiver(xiSearchReceiver, filter);
    }

    private void postSearchHidden() {
        CoreApplication.getEventBus().post(new Tracker());
    }

    private void postPoiSelected() {
        CoreApplication.getEventBus().post(new TextHolder(getSearchSource()));
    }

    /**
     * Stops delivery of search results to the list once a persisting search has finished.
     */
    private BroadcastReceiver xiSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isPersistingXiSearchFinished(intent)) {
                CoreApplication.getEventBus().unregister(searchResultListener);
            }

        }

        private boolean isPersistingXiSearchFinished(Intent intent) {
            // All four must hold: search state 1, the persisting action, not a map search, and no
            // error.
            return 1 == SearchErrors.getSearchState(intent) &&
                    "com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(intent.getAction()) &&
                    !SearchIntents.getMapSearch(intent) &&
                    SearchErrors.isNoError(intent);
        }
    };

    /**
     * This should be used from all subclasses of this class to create their arguments so they can
     * work with this fragment.
     *
     * @param fragment                         The fragment to put the arguments on
     * @param fragmentContainerId              The id of the container to put this fragment in
     * @param fragmentContainerIdWorkaround    The second container id argument
     * @param selvimexId                          The id of the poi
     * @param databaseId                       The id of the search in the database
     */
    static void createArguments(Fragment fragment, int fragmentContainerId,
                                int fragmentContainerIdWorkaround, String selvimexId, long databaseId) {
        // Same as putArguments but with no extended search intent.
        putArguments(fragment, fragmentContainerId, fragmentContainerIdWorkaround, selvimexId,
                databaseId, null);
    }

    /**
     * The id and database-id keys written here are the ones onCreate reads and onSaveInstanceState
     * rewrites. The container ids are read back by getContainerId and getContainerIdArgument.
     */
    static void putArguments(final Fragment fragment, final int fragmentContainerId, final int
            fragmentContainerIdWorkaround, final String selvimexId, final long databaseId,
                             final Intent extendedSearch) {
        final Bundle args = new Bundle();
        args.putString("com.selvimex.core.android.poi.SelvimexIdFragmentArgument", selvimexId);
        args.putLong("com.selvimex.core.android.poi.SearchDatabaseIdFragmentArgument", databaseId);
        args.putInt("com.selvimex.core.android.poi.DetailFragmentContainerIdArgument", fragmentContainerId);
        args.putInt("com.selvimex.core.android.poi.POI_DETAIL_FRAGMENT_CONTAINER_ID_ARGUMENT", fragmentContainerIdWorkaround);
        args.putParcelable("com.selvimex.core.android.poi.POI_DETAIL_FRAGMENT_SEARCH_INTENT", extendedSearch);
        fragment.setArguments(args);
    }

    /**
     * Writes into the arguments bundle, so arguments must have been set, normally by putArguments.
     */
    private void setHiddenByRouteSearch(boolean allowedToShoOnResume) {
        Bundle arguments = getArguments();
        arguments.putBoolean(IS_HIDDEN_BY_ROUTE_SEARCH_CLICK_ARG, allowedToShoOnResume);
    }

    /**
     * Needs a non-empty list. onResume checks that before calling. An unknown id selects the first
     * POI.
     */
    private void selectCurrentPoi() {
        int index = indexOfId(selvimexId);
        selectedPoi = pois.get(index);
        loadPoi();
    }

    /**
     * Returns null if the query fails. getSearchWord handles that by returning an empty string.
     */
    protected CoreSearchMetaData getSearchMetaData(long databaseId) {
        try {
            return searchQueryHelper.getMetaDataForSearchResult(databaseId);
        } catch (SQLException e) {
            CoreLog.info("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT",
                    "Failed to get CoreSearchMetaData from db");
            return null;
        }
    }

    @Override
    public void onDirectionsRequested(PoiBase poi) {
        // Records a turn-by-turn request along with the query helper and the current search id.
        poiIndicator.trackTurnByTurn(CoreApplication.getAppContext(), searchQueryHelper, getSearchDatabaseId(), poi);

    }

    /**
     * Uses the same fallback to position 0. The list must be non-null and non-empty.
     */
    protected PoiBase getCurrentPoi() {
        int indexOfId = indexOfId(selvimexId);
        PoiBase poiBase = pois.get(indexOfId);
        return poiBase;
    }

    /**
     * Bundle.getInt returns 0 when the key is absent.
     */
    protected int getContainerId() {
        return this.getArguments().getInt("com.selvimex.core.android.poi.DetailFragmentContainerIdArgument");
    }

    protected String getSelvimexId() {
        return selvimexId;
    }

    protected int getLayoutResId() {
        return R.layout.poi_detail_fragment_layout;
    }


    /**
     * Returns null when the selected POI has no location. The failure is only logged.
     */
    protected Location getCurrentLocation() {
        Location location = null;
        try {
            location = selectedPoi.getLocation();
        } catch (MissingAPIPropertyException e) {
            CoreLog.info("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT",
                    "Failed to get location for item. " + e.getMessage());
        }
        return location;
    }


    protected int getContainerIdArgument() {
        return this.getArguments().getInt("com.selvimex.core.android.poi.POI_DETAIL_FRAGMENT_CONTAINER_ID_ARGUMENT");
    }

    protected long getSearchDatabaseId() {
        return searchDatabaseId;
    }

    @Override
    public void onViewClick(View root) {
        // Posts CancelSearchEvent before calling the subclass handler, so any running search is
        // cancelled first.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreApplication.getEventBus().post(new CancelSearchEvent());
                onDetailClicked();
            }

        });
    }

    /**
     * Returns an empty string when the metadata lookup fails or finds nothing.
     */
    protected String getSearchWord() {
        String searchword = "";
        CoreSearchMetaData metaData = getSearchMetaData(getSearchDatabaseId());
        if (metaData != null) {
            searchword = metaData.getSearchWord();
        }
        return searchword;
    }

    @Override
    public void onActionRequested(Callback callback) {
        // The flag is set in the arguments before the callback is handed to the dispatcher.
        setHiddenByRouteSearch(true);
        postToDispatcher(callback);
    }

    /**
     * Broadcasts the resume with a null location when the POI has none.
     */
    public void sendDetailResumed(PoiBase poi) {
        Location initLocation = null; //initiation location
        try {
            initLocation = poi.getLocation();
        } catch (MissingAPIPropertyException e1) {
        }
        broadcastEvent("com.selvimex.core.android.controller.DetailFragmentResumed", getSearchDatabaseId(), false, initLocation);
    }

    protected void resumeCurrent() {
        // Needs selectedPoi to be set, which onResume does just before through selectCurrentPoi.
        sendDetailResumed(selectedPoi);
    }

    @Override
    public void onPoiSelected(PoiBase poi) {
        try {
            // If getId throws, neither selvimexId nor selectedPoi changes and no event is posted. If
            // a later getter throws, both have already been updated but the event is still not
            // posted.
            selvimexId = poi.getId();
            selectedPoi = poi;

            EventBus eventBus = CoreApplication.getEventBus();
            // The POI id is the query, getSourceType gives the scale and getSearchSource the
            // label. The target is posted inside an InfoPageItem flagged true.
            SearchTarget.SearchTargetBuilder builder = new SearchTarget.SearchTargetBuilder();

            builder.setQuery(poi.getId());
            builder.setLocation(poi.getLocation());
            builder.setScale(getSourceType());
            builder.setLabel(getSearchSource());

            SearchTarget target = builder.build();
            eventBus.post(new InfoPageItem(target, true));
        } catch (MissingAPIPropertyException propertyException) {
            CoreLog.logThrowable("CORE_POI_DETAIL_FRAGMENT_BASE",
                    "Could not post POIIndicateSelected. Model has missing info.", propertyException);
        }
    }

    /**
     * Default source type passed as the scale in onPoiSelected. Subclasses may override it.
     */
    protected int getSourceType() {
        return 0;
    }

    @Override
    public void onResult(Callback callback) {
        // Both branches post the dismissal and then call the callback when one is given. With
        // results, the source label and the map zoom come first. Without results, a Legend event
        // is posted instead.
        if (pois != null && !pois.isEmpty()) {
            postToDispatcher(() -> {
                postPoiSelected();
                zoomMapToBbox();
                postDetailDismissed();
                if (callback != null) {
                    callback.onDone();
                }
            });
        } else {
            postToDispatcher(() -> {
                CoreApplication.getEventBus().post(new Legend());
                postDetailDismissed();
                if (callback != null) {
                    callback.onDone();
                }
            });

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the whole fragment view if the route search is already visible when the activity
        // is created.
        if (((BaseFragmentActivity) getActivity()).isRouteSearchVisible()) {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Street-view helper and location helper both need the activity, so they are built here
        // rather than in field initializers.
        streetViewHelper = new StreetViewLookupController(getActivity());
        addController(streetViewHelper);
        super.onCreate(savedInstanceState);
        locationHelper = new LocationServiceHelper(getActivity());
        // Replaces the listener made by the field initializer. Registration only happens later, in
        // onStart.
        searchResultListener = new SearchResultListener();
        searchQueryHelper = CoreSearchQueryHelper.getQueryHelper(getActivity());

        // Saved state takes precedence over the arguments. onSaveInstanceState stores both the id
        // and the database id.
        if (savedInstanceState != null) {
            selvimexId = savedInstanceState.getString("com.selvimex.core.android.poi.SelvimexIdFragmentArgument");
            searchDatabaseId = savedInstanceState.getLong("com.selvimex.core.android.poi.SearchDatabaseIdFragmentArgument");
        } else {
            selvimexId = getArguments().getString("com.selvimex.core.android.poi.SelvimexIdFragmentArgument");
            searchDatabaseId = getArguments().getLong("com.selvimex.core.android.poi.SearchDatabaseIdFragmentArgument");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        notifyResumed();
        // Inflated with a null parent and returned to the framework, which attaches it. The
        // dispatcher uses the same root as its overlay.
        final View root = inflater.inflate(getLayoutResId(), null);

        recyclerView = (RecyclerView) root.findViewById(ResourceIds.poi_detail_swiper);
        // notifyResumed, just before, runs before the view exists. Only the recycler reference and
        // the overlay depend on the inflated root.
        dispatcher.setOverlayView(root);

        return root;
    }


    @Override
    public void onDestroy() {
        // The query helper is closed unconditionally because onCreate always assigns it.
        super.onDestroy();
        if (searchDatabaseHelper != null) {
            searchDatabaseHelper.close();
        }
        searchQueryHelper.close();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the dismissal is posted and the view is torn down.
        recyclerView.setAdapter(null);
        postDetailDismissed();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        notifyDetached();
    }

    @Override
    public void onPause() {
        // Undoes what onResume set up: the broadcast receiver and location updates.
        super.onPause();
        unregisterSearchReceiver();
        locationHelper.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, paired with the unregister in onPause.
        registerXiReceiver();

        // On resume, the selection is restored from the saved selvimexId only when a list is present;
        // otherwise the recycler is hidden.
        if (pois != null && !pois.isEmpty()) {
            selectCurrentPoi();
            resumeCurrent();
        } else {
            hideRecycler();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both ids are saved so onCreate can prefer them over the arguments after recreation.
        outState.putString("com.selvimex.core.android.poi.SelvimexIdFragmentArgument", selvimexId);
        outState.putLong("com.selvimex.core.android.poi.SearchDatabaseIdFragmentArgument", searchDatabaseId);
    }

    /**
     * Shared by the sticky registration, both unregister paths and the receiver.
     */
    private SearchResultListener searchResultListener = new SearchResultListener();

    private Node closeSearchListener = new Node() {
        // Runs on the main thread. Any SearchResultEvent stops result delivery until onStart
        // registers again.
        public void onEventMainThread(SearchResultEvent event) {
            CoreApplication.getEventBus().unregister(searchResultListener);
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are registered before the active and visibility events are posted.
        registerEvents();
        CoreApplication.getEventBus().post(new ActiveHolder(true));
        postDetailVisibility(true);
    }

    @Override
    public void onStop() {
        // Listeners are removed before the hidden visibility is posted, the reverse of onStart.
        unregisterEvents();
        postDetailVisibility(false);
        super.onStop();
    }

    @Override
    public void onPoiClicked(PoiBase poi) {
        // Records a phone call for the clicked POI with the current search id.
        poiIndicator.trackPhoneCall(CoreApplication.getAppContext(), searchQueryHelper, getSearchDatabaseId(), poi);
    }

    private void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(xiSearchReceiver);
    }

    private void unregisterEvents() {
        CoreApplication.getEventBus().unregister(searchResultListener);
        CoreApplication.getEventBus().unregister(closeSearchListener);
    }

    /**
     * Zoom the map to this pois bbox.
     */
    protected void zoomMapToBbox() {
        // Sent as a local broadcast carrying only the action and the search result id.
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.map.MyvrMapFragment.ZOOM_MAP_TO_BBOX");
        SearchIntents.setSearchResultId(intent, searchDatabaseId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    protected void configureSearchIntent(Intent intent) {
        super.configureSearchIntent(intent);
        // Adds the selected POI id and its name as label. If the name is missing,
        // StringIds.unknown_name is used instead.
        SearchIntents.setSelvimexId(intent, getSelvimexId());
        try {
            intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.POI_LABEL_KEY", getSearchQuery());
        } catch (MissingAPIPropertyException e) {
            intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.POI_LABEL_KEY", StringIds.unknown_name);
        }
    }

    @Override
    protected String getSearchQuery() throws MissingAPIPropertyException {
        // Needs a selected POI. The missing-property exception passes to the caller.
        return selectedPoi.getName();
    }

    @Override
    protected Location getSearchLocation() throws MissingAPIPropertyException {
        // Same rule as getSearchQuery. The location comes from the selected POI.
        return selectedPoi.getLocation();
    }
}
