/*
 * Runs an XI search as a started service. It builds request parameters from the extras on the
 * current search intent (mSearchIntent), fetches the response through the inherited request
 * machinery, and writes the geo hit counts back onto that intent. When a state broadcast goes out,
 * it loads the stored result and its metadata from the database. It copies the search word,
 * display type and zoom into the broadcast intent and the CountHolder, and the holder is then
 * posted on the event bus. Static helpers let callers write parameters onto an intent and start
 * the service. Helpers are set up in onStartCommand and performLookup and closed in onDestroy.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.CountHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.CancelSearchEvent;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.search.MobileLayoutMode;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.xi.XIApiParser;
import com.selvimex.core.android.searchapi.xi.XISearchResultPersistor;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Geo;
import com.selvimex.core.android.searchapi.xi.url.XIUrlParser;
import com.selvimex.core.android.util.StringUtil;

import app.resources.StringIds;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

public class PersistingXISearchService extends PersistingSearchService<SearchResponse, CoreSearchDatabaseHelper> {
    public static final String BROADCAST_ACTION = "com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction";
    /**
     * Created on first use by getDatabaseHelper, which both the persistor and
     * onBroadcastStateChange go through; onDestroy closes it only if it was ever created.
     */
    protected CoreSearchDatabaseHelper databaseHelper;
    /**
     * Fetched again on every onStartCommand; onBroadcastStateChange uses it to find the metadata
     * row that belongs to a stored search result.
     */
    private CoreSearchQueryHelper queryHelper;
    /**
     * Rebuilt on every performLookup from the current settings, so a settings change takes effect
     * on the next request.
     */
    private XIUrlParser urlParser;

    /**
     * An event-bus listener that, on any CancelSearchEvent event, cancels the running search by sending a
     * cancel intent to this service. It is registered in onCreate and unregistered in onDestroy.
     */
    private Node busListener = new Node() {
        @SuppressWarnings("unused")
        public void onEventMainThread(CancelSearchEvent event) {
            sendCancel(getApplicationContext());
        }
    };

    /**
     * All three conditions must hold: GEO display, exactly one geo hit as stored by
     * storeHitCounts, and geo rank logic not disabled. For example, a GEO search with 3 hits gives
     * false.
     */
    public static boolean isGeoDisplay(Intent intent) {
        return CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent) == CoreSearchResult.DisplayType.GEO && SearchIntents.getNumHitsGeo(intent) == 1 && !SearchIntents.getGeoRankLogicDisabled(intent);
    }

    /** True for results read back from the database rather than fetched by a request of this service. */
    public static boolean isCachedSearch(Intent intent) {
        return !intent.hasExtra("sec_flag");
    }

    /** True for results this service has just fetched, the opposite of a cached search. */
    public static boolean isFreshSearch(Intent intent) {
        return !isCachedSearch(intent);
    }

    /** A persisting (first-page) search with its stored result id; a later page's request carries the id too but adds rows. */
    public static boolean hasPersistedResults(Intent intent) {
        return SearchIntents.getSearchResultId(intent) > 0 && isFirstPage(intent);
    }

    /**
     * The page count extra is a page index, not an item offset: 0 is the first page, and
     * computeOffset turns it into an item offset.
     */
    public static boolean isFirstPage(Intent intent) {
        return SearchIntents.getPageCount(intent) == 0;
    }

    private boolean isGeoRankLogicDisabled() {
        return SearchIntents.getGeoRankLogicDisabled(mSearchIntent);
    }

    public static boolean hasSelectedInspiration(Intent intent) {
        return StringUtils.isNotEmpty(SearchIntents.getSelectedInspiration(intent));
    }

    /**
     * Both the action and the state must match; a broadcast from this service carrying any search
     * state other than 1 gives false.
     */
    public static boolean isBroadcastForThisService(Intent intent) {
        return PersistingXISearchService.BROADCAST_ACTION.equals(intent.getAction())
                && SearchErrors.getSearchState(intent) == 1;
    }

    /**
     * Redirects the caller's own intent to this service with the broadcast action. It goes through
     * startSearchService, so the empty-phrase check and the "sec_flag" marker apply here too.
     */
    public static void startBroadcastRequest(Context ctx, Intent intent) {
        intent.setClass(ctx, PersistingXISearchService.class);
        intent.setAction(PersistingXISearchService.BROADCAST_ACTION);
        startSearchService(ctx, intent);
    }

    /**
     * Both counts fall back to 0 when the response, its search or its geo part is null. This
     * overwrites any counts left from an earlier request instead of keeping them.
     */
    private void storeHitCounts(SearchResponse searchResult) {
        int hits = 0;
        int totalHits = 0;
        Search searchResponse;
        if (searchResult != null && (searchResponse = searchResult.getSearch()) != null) {
            Geo geo = searchResponse.getGeo();
            if (geo != null) {
                hits = geo.getHits();
                totalHits = geo.getTotalHits();
            }
        }
        SearchIntents.setNumHitsGeo(mSearchIntent, hits);
        SearchIntents.setNumTotalHitsGeo(mSearchIntent, totalHits);
    }

    /**
     * Writes onto the caller's intent. The offset argument is stored as the page count, so it must
     * be a page index: with count 20 and offset 2, computeOffset later yields item offset 40.
     */
    public static void writeSearchParams(Intent intent,
                                         String query,
                                         String origin,
                                         int count,
                                         int offset,
                                         Location location,
                                         CoreSearchResult.DisplayType displayType,
                                         String geoArea,
                                         int zoomLevel,
                                         boolean autoExpand,
                                         SearchIntents.SearchPhase phase) {

        SearchIntents.setSearchPhrase(intent, query);
        SearchIntents.setRelevanceLevel(intent, origin);
        SearchIntents.setItemsPerPage(intent, count);
        SearchIntents.setPageCount(intent, offset);
        SearchIntents.setLocation(intent, location);
        CoreSearchResult.DisplayType.setDisplayTypeOnIntent(intent, displayType);
        SearchIntents.setGeoArea(intent, geoArea);
        SearchIntents.setZoomLevel(intent, zoomLevel);
        SearchIntents.setAutoExpand(intent, autoExpand);
        SearchIntents.setPhase(intent, phase);
    }

    public static void startSearchService(Context context, Intent intent) {

        // Cancel intents are exempt because they carry no phrase; any other intent with an empty
        // phrase throws before the service is started.
        if (!SearchService.isCancelAction(intent) && StringUtil.isEmpty(SearchIntents.getSearchPhrase(intent))) {
            throw new RuntimeException("cant start PersistingXISearchService with empty search word");
        }
        // Marks the intent as a fresh request. isCachedSearch tests for the absence of this extra,
        // so every intent started through here counts as fresh.
        intent.putExtra("sec_flag", "sec_flag");
        context.startService(intent);
    }


    private static void applyDisplayType(CoreSearchResult coreSearchResult, Intent searchIntent) {
        CoreSearchResult.DisplayType.setDisplayTypeOnIntent(searchIntent, coreSearchResult.getDisplayType());
    }

    private static void applySearchWord(CoreSearchMetaData coreSearchMetaData, Intent searchIntent,
                                        CountHolder countHolder) {
        String searchWord = coreSearchMetaData.getSearchWord();
        SearchIntents.setSearchWord(searchIntent, searchWord);
        countHolder.onLabel(searchWord);
    }

    /**
     * A stored zoom of 0 or less leaves the zoom already on the intent unchanged.
     */
    private static void applyZoom(CoreSearchMetaData coreSearchMetaData, Intent searchIntent) {
        int zoom = coreSearchMetaData.getZoom();
        if (zoom > 0) {
            SearchIntents.setZoomLevel(searchIntent, zoom);
        }
    }


    /**
     * The intent carries no search phrase, so startSearchService only lets it through if
     * SearchService.isCancelAction accepts this action; otherwise it throws.
     */
    public static void sendCancel(Context applicationContext) {
        Intent searchIntent = new Intent(applicationContext, PersistingXISearchService.class);
        searchIntent.setAction("com.selvimex.core.android.search.service.CancelRequest");
        searchIntent.setClass(applicationContext, PersistingXISearchService.class);
        PersistingXISearchService.startSearchService(applicationContext, searchIntent);
    }

    private String getClientDeviceName() {
        return SearchIntents.getClientDeviceName(mSearchIntent);
    }

    private String getClientId() {
        return SearchIntents.getClientId(mSearchIntent);
    }

    private CoreSearchDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = CoreSearchDatabaseHelper.getHelper(this);
        }
        return databaseHelper;
    }

    private int getOffset() {
        return computeOffset(SearchIntents.getPageCount(mSearchIntent));
    }

    /**
     * Item offset is the page size times the page index; for example, 20 items per page and page
     * count 3 give offset 60.
     */
    private int computeOffset(int pageCount) {
        return getCount() * pageCount;
    }

    protected static int readCount(Intent intent) {
        return SearchIntents.getItemsPerPage(intent);
    }

    private String getOrigin() {
        return SearchIntents.getRelevanceLevel(mSearchIntent);
    }

    private static String readSearchWord(Intent intent) {
        return SearchIntents.getSearchPhrase(intent);
    }

    private MobileLayoutMode getSearchType() {
        return SearchIntents.getAction(mSearchIntent);
    }

    private String getSelectedInspiration() {
        return SearchIntents.getSelectedInspiration(mSearchIntent);
    }

    /**
     * Longitude comes first and latitude second; the builder receives this order for both the
     * center and the user coordinates.
     */
    private double[] toCoordinates(Location location) {
        return new double[]{location.getLongitude(), location.getLatitude()};
    }

    private boolean hasCenter() {
        return getCenterLocation() != null;
    }

    private boolean hasUserCoordinates() {
        return getUserLocation() != null;
    }

    protected boolean isAutoExpand() {
        return SearchIntents.getAutoExpand(mSearchIntent);
    }

    /**
     * The base class runs first, then the geo hit counts from this response are written onto the
     * search intent, where isGeoDisplay reads them.
     */
    @Override
    protected void onLookupCompletedSuccessfully(SearchResponse searchResult) {
        super.onLookupCompletedSuccessfully(searchResult);
        storeHitCounts(searchResult);
    }

    /**
     * Search word, display type and origin go into the builder's constructor. Center and user
     * coordinates are set only when the intent holds those locations. Every other field is copied
     * as read, even if it is null or 0. Offset and count both come from getCount, so they use the
     * same page size.
     */
    public SearchParameterWrapper buildSearchParameters() {
        SearchParameterWrapper.SearchParameterWrapperBuilder builder = new SearchParameterWrapper.SearchParameterWrapperBuilder(getSearchWord(),
                getDisplayType(), getOrigin());

        if (hasCenter()) {
            builder.center(toCoordinates(getCenterLocation()));
        }
        if (hasUserCoordinates()) {
            builder.userCoordinates(toCoordinates(getUserLocation()));
        }
        builder.offset(getOffset());
        builder.count(getCount());
        builder.geoArea(getGeoArea());
        builder.zoomLevel(getZoomLevel());
        builder.autoExpand(isAutoExpand());
        builder.phase(getPhase());
        builder.bBox(getBBox());
        builder.headingCode(getHeadingCode());
        builder.sortOrder(getSortOrder());
        builder.searchType(getSearchType());
        builder.selectedInspiration(getSelectedInspiration());
        builder.geoRankLogicDisabled(isGeoRankLogicDisabled());
        builder.clientID(getClientId());
        builder.clientDeviceName(getClientDeviceName());
        return builder.createSearchParamWrapper();
    }


    protected MapBounds getBBox() {
        return SearchIntents.getBoundingBox(mSearchIntent);
    }

    public CoreSearchResult.DisplayType getDisplayType() {
        // Falls back to UNKNOWN when the intent carries no display type.
        return CoreSearchResult.DisplayType.getDisplayTypeFromIntent(mSearchIntent, CoreSearchResult.DisplayType.UNKNOWN);
    }

    public String getGeoArea() {
        return SearchIntents.getGeoArea(mSearchIntent);
    }

    @Override
    protected Class<SearchResponse> getResponseClass() {
        return SearchResponse.class;
    }

    public String getHeadingCode() {
        return SearchIntents.getHeadingCode(mSearchIntent);
    }

    protected int getCount() {
        return readCount(mSearchIntent);
    }


    protected SearchIntents.SearchPhase getPhase() {
        return SearchIntents.getPhase(mSearchIntent);
    }

    /**
     * Does nothing for intents with an error or search state 2. Otherwise it loads the result row
     * by id and its metadata, and refreshes the metadata from its DAO before reading the word and
     * zoom. On SQLException the failure is only logged, and the intent keeps whatever fields were
     * already applied.
     */
    @Override
    protected void onBroadcastStateChange(Intent intent, CountHolder cookie) {
        if (SearchErrors.hasError(intent) || 2 == SearchErrors.getSearchState(intent)) {
            return;
        }
        long searchResultId = SearchIntents.getSearchResultId(intent);
        try {
            CoreSearchResult coreSearchResult = getDatabaseHelper().getCoreSearchResultDao().queryForId(searchResultId);
            CoreSearchMetaData coreSearchMetaData = queryHelper.getMetaDataForSearchResult(searchResultId);
            getDatabaseHelper().getCoreSearchMetaDataDao().refresh(coreSearchMetaData);
            applySearchWord(coreSearchMetaData, intent, cookie);
            applyDisplayType(coreSearchResult, intent);
            applyZoom(coreSearchMetaData, intent);
        } catch (SQLException e) {
            CoreLog.info("CORE_PERSISTING_XI_SEARCH_SERVICE", e.getMessage());
        }
    }

    /**
     * Dependencies are injected before the listener is registered, so a CancelSearchEvent arriving
     * right away finds the service already set up.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        CoreApplication.getComponent().inject(this);
        CoreApplication.getEventBus().register(busListener);
    }

    /**
     * Unregisters from the bus first, so no cancel event reaches the service while it is being
     * torn down. It then closes the helpers.
     */
    @Override
    public void onDestroy() {
        CoreApplication.getEventBus().unregister(busListener);
        super.onDestroy();
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        queryHelper.close();
    }

    @Override
    protected void onErrorToBeSet(CountHolder countHolder, boolean isError, boolean isActive, boolean isBuffering) {
        // The first toggle is set from isNetworkError on the last stored result; the isError
        // argument is not consulted.
        countHolder.onFirstToggle(isNetworkError());
        countHolder.onActiveChanged(isActive);
        countHolder.onSecondToggle(isBuffering);
    }

    @Override
    protected void onOriginAndSearchStateAndSearchPhraseToBeSet(CountHolder holder, String origin, int searchState, String searchPhrase) {
        holder.onFirstText(origin);
        holder.setCount(searchState);
        holder.onSecondText(searchPhrase);
    }

    /**
     * A new persistor over the shared database helper and a fresh query helper are set up for each
     * start command before delegating to the base class.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mObjectPersistor = new XISearchResultPersistor(this, getDatabaseHelper());
        queryHelper = CoreSearchQueryHelper.getQueryHelper(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onStateChangeBroadcastSent(CountHolder cookie) {
        // The holder filled in by the state callbacks is published on the event bus as the event
        // object.
        CoreApplication.getEventBus().post(cookie);

    }

    protected Location getCenterLocation() {
        return SearchIntents.getLocation(mSearchIntent);
    }

    /**
     * The URL parser and API parser are recreated on each lookup. mAPIParser must be set before
     * doRequest, because RequestingSearchService uses it to parse the response once it arrives.
     */
    @Override
    protected void performLookup() {
        urlParser = new XIUrlParser(getSettings(), getString(StringIds.appCode), false);
        mAPIParser = new XIApiParser();
        SearchParameterWrapper params = buildSearchParameters();
        doRequest(urlParser.getURL(params));
    }

    public String getSearchWord() {
        return readSearchWord(mSearchIntent);
    }


    protected SearchSortTypes.SortType getSortOrder() {
        return SearchIntents.getSortOrder(mSearchIntent);
    }

    protected Location getUserLocation() {
        return SearchIntents.getUserLocation(mSearchIntent);
    }

    protected int getZoomLevel() {
        return SearchIntents.getZoomLevel(mSearchIntent);
    }

    @Override
    protected String getBroadcastAction() {
        return BROADCAST_ACTION;
    }
}
