/*
 * Loads POIs for a finished search on a background executor and publishes them as a sticky
 * ControllerHolder event. A search broadcast or an IntentHolder event leads to startPoiQuery. That
 * method takes the display type from the intent and gives a PoiQueryTask the shared poisByType
 * map. The task queries by display type, drops POIs without a location, stores the result under
 * that type and posts it. A SortOrderHolder event reposts whatever is stored for the current
 * display type. onStart registers both the event listener and the broadcast receiver and onStop
 * unregisters them, so the two calls must stay paired.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.events.ControllerHolder;
import com.selvimex.core.android.events.DisplayTypeHolder;
import com.selvimex.core.android.events.IntentHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.SortOrderHolder;
import com.selvimex.core.android.search.results.SearchViewState;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import de.greenrobot.event.util.AsyncExecutor;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Listens for search result broadcasts from {@link com.selvimex.core.android.search.service.PersistingXISearchService} and loads the POIs for the result id.
 */
public class SearchPoiController extends BaseController {
    private static final String TAG = "m";
    private CoreSearchQueryHelper queryHelper;
    /**
     * The type whose results postPoiResults publishes. It starts as YP and changes on a
     * DisplayTypeHolder event or when a new query starts.
     */
    private CoreSearchResult.DisplayType displayType = CoreSearchResult.DisplayType.YP;
    /**
     * Holds at most one PoiResults per display type, and a newer query for the same type replaces
     * the older entry.
     */
    private Map<CoreSearchResult.DisplayType, PoiResults> poisByType;

    /**
     * Loads {@link com.selvimex.core.android.poi.model.PoiBase}s when search results are loaded
     */
    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(intent.getAction())) {
                int state = SearchErrors.getSearchState(intent);
                // Only a broadcast with state 1 and no error starts a load, and any other state is
                // ignored.
                if (state == 1) {
                    // check error
                    if (!SearchErrors.hasError(intent)) {
                        // load POIs for results view
                        loadPoisFromIntent(intent);
                    }
                }
            }
        }
    };

    private void loadPoisFromIntent(Intent intent) {
        // Covers only building and submitting the task. An SQLException thrown inside
        // PoiQueryTask.run happens on the executor thread and is not caught here.
        try {
            startPoiQuery(intent);
        } catch (SQLException e) {
            CoreLog.logThrowable(TAG, "Could not create POI list", e);
        }
    }

    private Node eventListener = new Node() {
        public void onEventMainThread(IntentHolder event) {
            loadPoisFromIntent(event.getIntent());
        }

        public void onEventMainThread(DisplayTypeHolder event) {
            // Changing the type does not repost anything, and the next SortOrderHolder event or
            // query publishes for it.
            displayType = event.getDisplayType();
        }

        public void onEventMainThread(SortOrderHolder event) {
            postPoiResults();
        }
    };

    /**
     * Result of one POI query: the POIs that have a location, the id of the search result they
     * belong to and the phrase that was searched.
     */
    public static class PoiResults {
        private List<PoiBase> pois;
        private long searchResultId;

        public boolean selected;
        public String searchPhrase;

        public PoiResults(List<PoiBase> poiList, long searchResultId, CoreSearchResult.DisplayType displayType, String searchPhrase) {
            this.pois = poiList;
            this.searchResultId = searchResultId;
            this.searchPhrase = searchPhrase;
        }

        public List<PoiBase> getPois() {
            return pois;
        }

        public long getSearchResultId() {
            return searchResultId;
        }
    }

    public SearchPoiController(Context context) {
        super(context);
        queryHelper = CoreSearchQueryHelper.getQueryHelper(CoreApplication.getInstance());
        initPoiMap();
    }

    private void initPoiMap() {
        poisByType = new HashMap<CoreSearchResult.DisplayType, PoiResults>();
    }

    private void postPoiResults() {
        // postSticky keeps this event for subscribers that register later. If nothing is stored
        // for displayType, the holder wraps null.
        CoreApplication.getEventBus().postSticky(new ControllerHolder(poisByType.get(displayType)));
    }

    private void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        mContext.registerReceiver(searchReceiver, filter);
    }

    private void unregisterSearchReceiver() {
        mContext.unregisterReceiver(searchReceiver);
    }


    private void startPoiQuery(Intent intent) throws SQLException {
        // At most 200 POIs are requested per query.
        int limit = 200;

        SearchViewState viewState = new SearchViewState(SearchIntents.getSortOrder(intent), CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent));
        synchronized (this) {
            // The controller takes on the intent's display type before the task starts, so a later
            // postPoiResults publishes the type being loaded.
            displayType = viewState.getDisplayType();
            final PoiQueryTask poiQueryTask = new PoiQueryTask(this.queryHelper, limit, intent, poisByType, displayType);
            // The task writes into the same map instance the controller reads, and its results
            // arrive later from another thread.
            AsyncExecutor.create().execute(poiQueryTask);
        }
    }

    private static class PoiQueryTask implements AsyncExecutor.RunnableEx {
        private int limit;
        private CoreSearchQueryHelper queryHelper;
        private Intent intent;
        private Map<CoreSearchResult.DisplayType, PoiResults> poisByType;
        private CoreSearchResult.DisplayType displayType;

        /**
         * Task for fetching POIs for a search result and posting them to {@link de.greenrobot.event.EventBus}
         *
         * @param queryHelper Query helper associated with the application context
         * @param limit       Number of POIs to return
         * @param takeIntent  Intent containing the results
         * @param poisByType  Map the loaded POIs are stored in
         * @param displayType Display type of the results to load
         */
        public PoiQueryTask(final CoreSearchQueryHelper queryHelper, final int limit, final Intent takeIntent, final Map<CoreSearchResult.DisplayType, PoiResults> poisByType, final CoreSearchResult.DisplayType displayType) {
            this.queryHelper = queryHelper;
            this.limit = limit;
            this.intent = takeIntent;
            this.poisByType = poisByType;
            this.displayType = displayType;
        }

        /**
         * A POI is kept only if getLocation returns without MissingAPIPropertyException, and order
         * is preserved. From five POIs where the second and fourth lack a location, the first,
         * third and fifth remain.
         */
        private List<PoiBase> filterWithLocation(List<? extends PoiBase> pois) {
            Iterator<? extends PoiBase> it = pois.iterator();
            List<PoiBase> found = new LinkedList<PoiBase>();
            while (it.hasNext()) {
                PoiBase poi = it.next();
                try {
                    poi.getLocation();
                    found.add(poi);
                } catch (MissingAPIPropertyException exception) {
                    // swallow it up!
                }
            }
            return found;
        }

        private void postResults() {
            // Posts the entry for the task's own displayType, which can differ from the
            // controller's current one if a DisplayTypeHolder event arrived in the meantime.
            CoreApplication.getEventBus().postSticky(new ControllerHolder(poisByType.get(displayType)));
        }

        private void storeResults(List<? extends PoiBase> pois, Intent intent, CoreSearchResult.DisplayType displayType) {
            List<PoiBase> poisWithLocation = filterWithLocation(pois);
            long sid = SearchIntents.getSearchResultId(intent);
            String term = SearchIntents.getSearchPhrase(intent);

            // The id and phrase come from the intent captured when the task was built.
            poisByType.put(displayType, new PoiResults(poisWithLocation, sid, displayType, term));
            postResults();
        }

        @Override
        public void run() throws SQLException {
            List<? extends PoiBase> pbl;
            // WP loads person POIs, YP and WEBSHOP share the company query, and GEO loads places.
            // Any other type throws IllegalStateException on the executor thread, and nothing is
            // stored or posted.
            switch (displayType) {
                case WP:
                    pbl = queryHelper.getNPersonPOIsForSearchResultId(SearchIntents.getSearchResultId(intent), limit);
                    break;
                case YP:
                case WEBSHOP:
                    pbl = queryHelper.getNCompanyPOIsForSearchResultId(SearchIntents.getSearchResultId(intent), limit);
                    break;
                case GEO:
                    pbl = queryHelper.getNPlacesPOIsForSearchResultId(SearchIntents.getSearchResultId(intent), limit);
                    break;
                default:
                    throw new IllegalStateException("Unknown display type");
            }
            storeResults(pbl, intent, displayType);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(eventListener);
        registerSearchReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so onStop must only follow onStart.
        unregisterSearchReceiver();
        CoreApplication.getEventBus().unregister(eventListener);
    }
}
