package com.selvimex.core.android.search.service;

import android.content.Intent;
import android.location.Location;

import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.search.MobileLayoutMode;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.util.StringUtil;

/**
 * This object is used to encapsulate all intents that go to and from the SearchService.
 */
public class SearchIntents {
    /**
     * Derived from the class name, so moving or renaming this class changes the key and bounding
     * boxes put under the old key are no longer found by getBoundingBox.
     */
    public static final String BBOX_KEY_NAME = SearchIntents.class.getName() + ".BBOX";

    /**
     * Returns the initial search value, ie, indicates whether the search is the first search.
     */
    public static boolean getInitialSearch(Intent intent) {
        // Defaults to true, so an intent that never had setInitialSearch called is treated as a
        // first search. Callers that want a follow-up search must set false explicitly.
        return intent.getBooleanExtra("com.selvimex.core.android.search.service.SearchParameters.INITIAL_SEARCH", true);
    }

    /**
     * Returns the map search value, ie, indicates whether the search is a map search.
     */
    public static boolean getMapSearch(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.service.MAP_SEARCH_KEY", false);
    }

    /**
     * Signifies that the search was initiated from the web shop.
     */
    public static boolean getWebshopSearch(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.service.WEBSHOP_SEARCH_KEY", false);
    }

    /**
     * Sets whether the search was initiated from the web shop.
     */
    public static void setWebshopSearch(Intent intent, boolean webshopSearch) {
        intent.putExtra("com.selvimex.core.android.search.service.WEBSHOP_SEARCH_KEY", webshopSearch);
    }

    /**
     * Returns the search result id from an intent.  The search results id is 0 when the intent is null or has no id.
     */
    public static long getSearchResultId(Intent intent) {
        // A null intent is allowed here and yields 0, the same value as an intent without an id,
        // so 0 cannot be told apart from "no id".
        if (intent == null) {
            return 0;
        }
        // The value must have been stored as a long; setSearchResultId takes a long, so an int put
        // under this key by other code reads back as 0.
        return intent.getLongExtra("com.selvimex.core.android.search.service.SearchResultId", 0);
    }

    public static String getEntryId(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.EntryId");
    }

    public static void setEntryId(Intent intent, String entryId) {
        intent.putExtra("com.selvimex.core.android.search.service.EntryId", entryId);
    }

    /** A resumed result screen asks for its results to be reloaded, a refresh of the same search. */
    public static void setReloadResults(Intent intent, boolean reloadResults) {
        intent.putExtra("com.selvimex.core.android.search.service.ReloadResults", reloadResults);
    }

    public static boolean isRefreshSearch(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.service.ReloadResults", false);
    }

    /** The search has hits: no no-hits error is flagged, so a search that has just started counts. */
    public static boolean hasResults(Intent intent) {
        return !SearchErrors.getNoHitsError(intent);
    }

    /**
     * Removes the search result id from an intent
     */
    public static void removeSearchResultId(Intent intent) {
        // Unlike getSearchResultId, this does not accept a null intent and will throw.
        intent.removeExtra("com.selvimex.core.android.search.service.SearchResultId");
    }

    /**
     * Sets whether we should auto expand map to show all search results
     */
    public static void setAutoExpand(Intent intent, boolean autoExpand) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.AUTO_EXPAND_KEY", autoExpand);
    }

    /**
     * Sets the map bounding box for the search operation
     */
    public static void setBoundingBox(Intent intent, MapBounds mapBounds) {
        intent.putExtra(BBOX_KEY_NAME, mapBounds);
    }

    /**
     * Sets the current layout mode for the search operation
     */
    public static void setAction(Intent intent, MobileLayoutMode layoutMode) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.ACTION", layoutMode);
    }

    /**
     * Set the client device name for the search operation
     */
    public static void setClientDeviceName(Intent intent, String clientDeviceName) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.CLIENT_DEVICE_NAME_KEY", clientDeviceName);
    }

    /**
     * Sets the clients unique id for the search operation
     */
    public static void setClientId(Intent intent, String clientId) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.CLIENT_ID_KEY", clientId);
    }

    /**
     * Sets an id for the search operation
     */
    public static void setSelvimexId(Intent intent, String selvimexId) {
        intent.putExtra("com.selvimex.core.android.search.service.SELVIMEX_ID_KEY", selvimexId);
    }
    
    /**
     * Sets a flag indicating whether the user has exited by going back
     * from the inspiration view to his previous view for the search operation.
     */
    public static void setExitInspiration(Intent intent, boolean exit) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.EXIT_INSPIRATION_KEY", exit);
    }

    /**
     * Sets the geographic area for the search operation
     */
    public static void setGeoArea(Intent intent, String geographicArea) {
        intent.putExtra("com.selvimex.core.android.search.service.GEO_AREA_KEY", geographicArea);
    }

    /**
     * Sets whether the geo rank logic should be disabled for the search operation
     */
    public static void setGeoRankLogicDisabled(Intent intent, boolean geoRankLogicDisabled) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.GEO_RANK_LOGIC_DISABLED_KEY", geoRankLogicDisabled);
    }

    /**
     * Sets whether this is the initial search for a given search operation
     */
    public static void setInitialSearch(Intent intent, boolean initialSearch) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.INITIAL_SEARCH", initialSearch);
    }

    /**
     * Sets the location for the search operation
     */
    public static void setLocation(Intent intent, Location location) {
        intent.putExtra("com.selvimex.core.android.search.service.LOCATION_KEY", location);
    }

    /**
     * Sets the map center for the search operation
     */
    public static void setMapCenter(Intent intent, Location location) {
        // Stored under a key distinct from the search location, so the map center and the search
        // location can differ.
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.MAP_CENTER_KEY", location);
    }

    /**
     * Sets whether the current search operation is a map search
     */
    public static void setMapSearch(Intent intent, boolean mapSearch) {
        intent.putExtra("com.selvimex.core.android.search.service.MAP_SEARCH_KEY", mapSearch);
    }

    /**
     * Sets the number of hits for the search operation
     */
    public static void setNumHitsGeo(Intent intent, int numHits) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.NUM_HITS_GEO", numHits);
    }

    /**
     * Sets the number of total hits for the search operation
     */
    public static void setNumTotalHitsGeo(Intent intent, int numHits) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.NUM_TOTAL_HITS_GEO", numHits);
    }

    /**
     * Sets the number of items per page for the search operation
     */
    public static void setItemsPerPage(Intent intent, int itemsPerPage) {
        intent.putExtra("com.selvimex.core.android.search.service.NUMBER_OF_ITEMS_PER_PAGE_KEY", itemsPerPage);
    }

    /**
     * Set the otf id for the search operation
     */
    public static void setOtfId(Intent intent, int otfId) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.OTF_ID_KEY", otfId);
    }

    /**
     * Set the page count for the search operation
     */
    public static void setPageCount(Intent intent, int pageCount) {
        intent.putExtra("com.selvimex.core.android.search.service.PAGE_COUNT_KEY", pageCount);
    }

    public enum SearchPhase {
        FIRST, MOVE
    }

    /**
     * Sets the search phase for the search operation
     */
    public static void setPhase(Intent intent, SearchPhase phase) {
        // The phase is stored as its name string, not as a Serializable enum, so getPhase must
        // parse it back. A null phase throws NullPointerException here before anything is written.
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.PHASE_VALUE_KEY", phase.name());
    }

    /**
     * Sets the relevance level for the search operation
     */
    public static void setRelevanceLevel(Intent intent, String relevanceLevel) {
        intent.putExtra("com.selvimex.core.android.search.service.RELEVANCE_LEVEL_KEY", relevanceLevel);
    }

    /**
     * Sets the search phrase for the search operation
     */
    public static void setSearchPhrase(Intent intent, String searchPhrase) {
        intent.putExtra("com.selvimex.core.android.search.service.SEARCH_PHRASE_KEY", searchPhrase);
    }

    /**
     * Sets whether a different search phrase will be used in a second search operation
     */
    public static void setDifferentSearchPhrase(Intent intent, boolean differentSearchPhrase) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.DIFFERENT_SEARCH_PHRASE", differentSearchPhrase);
    }

    /**
     * Gets the bounding box for the search operation
     */
    public static MapBounds getBoundingBox(Intent intent) {
        // Null-tolerant like getSearchResultId; most other getters here dereference the intent and
        // throw on null.
        if (intent == null) {
            return null;
        }
        // Returns null when no bounding box was set; callers must handle that.
        return intent.getParcelableExtra(BBOX_KEY_NAME);
    }

    /**
     * Gets the client device name for the search operation
     */
    public static String getClientDeviceName(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.SearchParameters.CLIENT_DEVICE_NAME_KEY");
    }

    /**
     * Gets the client id for the search operation
     */
    public static String getClientId(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.SearchParameters.CLIENT_ID_KEY");
    }

    /**
     * Gets the id set for the search operation
     */
    public static String getSelvimexId(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.SELVIMEX_ID_KEY");
    }    
    
    /**
     * Gets a flag indicating whether the user has exited by going back
     * from the inspiration view to his previous view for the search operation.
     */
    public static boolean getExitInspiration(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.service.SearchParameters.EXIT_INSPIRATION_KEY", false);
    }    
    
    /**
     * Gets the geographic area for the search operation
     */
    public static String getGeoArea(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.GEO_AREA_KEY");
    }

    /**
     * Gets whether the geo rank logic should be disabled for the search operation
     */
    public static boolean getGeoRankLogicDisabled(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.service.SearchParameters.GEO_RANK_LOGIC_DISABLED_KEY", false);
    }

    /**
     * Returns the heading code for the search operation
     */
    public static String getHeadingCode(Intent intent) {
        // No setter for this key exists in this class; the value is read as written by other code
        // and is null when absent.
        return intent.getStringExtra("com.selvimex.core.android.search.service.HEADING_CODE_KEY");
    }

    /**
     * Returns the location for the search operation
     */
    public static Location getLocation(Intent intent) {
        // Location and user location use different keys; setLocation and setUserLocation do not
        // overwrite each other.
        return intent.getParcelableExtra("com.selvimex.core.android.search.service.LOCATION_KEY");
    }

    /**
     * Returns the number of hits for the search operation
     */
    public static int getNumHitsGeo(Intent intent) {
        // Hit counts, page count, items per page, the otf id, the yp type and the zoom level all
        // read 0 when unset, so 0 also stands for "not provided".
        return intent.getIntExtra("com.selvimex.core.android.search.service.SearchParameters.NUM_HITS_GEO", 0);
    }

    /**
     * Returns the number of total hits for the search operation
     */
    public static int getNumTotalHitsGeo(Intent intent) {
        return intent.getIntExtra("com.selvimex.core.android.search.service.SearchParameters.NUM_TOTAL_HITS_GEO", 0);
    }

    /**
     * Returns the number of items per page for the search operation
     */
    public static int getItemsPerPage(Intent intent) {
        return intent.getIntExtra("com.selvimex.core.android.search.service.NUMBER_OF_ITEMS_PER_PAGE_KEY", 0);
    }

    /**
     * Returns the otf id for the search operation
     */
    public static int getOtfId(Intent intent) {
        return intent.getIntExtra("com.selvimex.core.android.search.service.SearchParameters.OTF_ID_KEY", 0);
    }

    /**
     * Sets the search result id
     */
    public static void setSearchResultId(Intent intent, long searchResultId) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchResultId", searchResultId);
    }

    /**
     * Returns the page count for the search operation
     */
    public static int getPageCount(Intent intent) {
        return intent.getIntExtra("com.selvimex.core.android.search.service.PAGE_COUNT_KEY", 0);
    }

    /**
     * Gets the search phase for the search operation, FIRST when none is set
     */
    public static SearchPhase getPhase(Intent intent) {
        String phase = intent.getStringExtra("com.selvimex.core.android.search.service.SearchParameters.PHASE_VALUE_KEY");
        // A missing or empty value yields FIRST. Any other string goes to SearchPhase.valueOf, so
        // a name that matches no constant throws IllegalArgumentException; renaming a constant
        // breaks intents written with the old name.
        return !StringUtil.isEmpty(phase) ? SearchPhase.valueOf(phase) : SearchPhase.FIRST;
    }

    /**
     * Gets the relevance level for the operation
     */
    public static String getRelevanceLevel(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.RELEVANCE_LEVEL_KEY");
    }

    /**
     * Gets the search phrase for the search operation
     */
    public static String getSearchPhrase(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.SEARCH_PHRASE_KEY");
    }

    /**
     * Gets the current layout mode for the search operation
     */
    public static MobileLayoutMode getAction(Intent intent) {
        // Returns null when unset. The cast throws ClassCastException if some other Serializable
        // was stored under this key.
        return (MobileLayoutMode) intent.getSerializableExtra("com.selvimex.core.android.search.service.SearchParameters.ACTION");
    }

    /**
     * Sets the search word for an autocomplete search operation
     */
    public static void setSearchWord(Intent intent, String searchWord) {
        // No matching getter exists in this class for the search word key.
        intent.putExtra("com.selvimex.core.android.search.service.SEARCH_WORD_KEY", searchWord);
    }

    /**
     * Gets the selected inspiration for the search operation
     */
    public static String getSelectedInspiration(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.SearchParameters.SELECTED_INSPIRATION_KEY");
    }

    /**
     * Sets the selected inspiration for the search operation
     * @param selectedInspiration the inspiration text to be used in the search.
     */
    public static void setSelectedInspiration(Intent intent, String selectedInspiration){
    	intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.SELECTED_INSPIRATION_KEY", selectedInspiration);
    	
    }
    
    /**
     * Gets the sort order for the search operation
     */
    public static SearchSortTypes.SortType getSortOrder(Intent intent) {
        // Returns null when no sort order was set, so callers choose their own default.
        return (SearchSortTypes.SortType) intent.getSerializableExtra("com.selvimex.core.android.search.service.SearchParameters.SORT_ORDER");
    }

    /**
     * Sets the sort order for the search operation
     */
    public static void setSortOrder(Intent intent, SearchSortTypes.SortType sortType) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.SORT_ORDER", sortType);
    }

    /**
     * Returns whether to use a fallback for the local sorting during search
     */
    public static boolean getUseLocalSortFallback(Intent intent) {
        // A null intent and an unset flag both yield false.
        return intent != null ? intent.getBooleanExtra("com.selvimex.core.android.search.service.USE_LOCAL_SORT_FALLBACK", false) : false;
    }

    /**
     * Sets whether to use a fallback for the local sorting during search
     */
    public static void setUseLocalSortFallback(Intent intent, boolean useFallback) {
        intent.putExtra("com.selvimex.core.android.search.service.USE_LOCAL_SORT_FALLBACK", useFallback);
    }

    /**
     * Returns the user location for the search operation
     */
    public static Location getUserLocation(Intent intent) {
        return intent.getParcelableExtra("com.selvimex.core.android.search.service.USER_LOCATION_KEY");
    }

    /**
     * Sets the user location for the search operation
     */
    public static void setUserLocation(Intent intent, Location userLocation) {
        intent.putExtra("com.selvimex.core.android.search.service.USER_LOCATION_KEY", userLocation);
    }

    /**
     * Returns the yp type for the search operation
     */
    public static int getYpType(Intent intent) {
        return intent.getIntExtra("com.selvimex.core.android.search.service.YP_TYPE_KEY", 0);
    }

    /**
     * Sets the yp type for the search operation
     */
    public static void setYpType(Intent intent, int ypType) {
        intent.putExtra("com.selvimex.core.android.search.service.YP_TYPE_KEY", ypType);
    }

    /**
     * Returns the zoom level for the search operation
     */
    public static int getZoomLevel(Intent intent) {
        return intent.getIntExtra("com.selvimex.core.android.search.service.SearchParameters.ZOOM_LEVEL_KEY", 0);
    }

    /**
     * Sets the zoom level for the search operation
     */
    public static void setZoomLevel(Intent intent, int zoomLevel) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.ZOOM_LEVEL_KEY", zoomLevel);
    }

    /**
     * Returns whether we should zoom to bounding box for the search operation
     */
    public static boolean getZoomToBoundingBox(Intent intent) {
        // Defaults to true: without an explicit setZoomToBoundingBox(false) the map zooms to the
        // bounding box.
        return intent.getBooleanExtra(
                "com.selvimex.core.android.search.service.SearchParameters.ZOOM_TO_BOUNDING_BOX_KEY",
                true);
    }

    /**
     * Sets whether we should zoom to bounding box during the search operation
     */
    public static void setZoomToBoundingBox(Intent intent, boolean zoomToBoundingBox) {
        intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.ZOOM_TO_BOUNDING_BOX_KEY", zoomToBoundingBox);
    }

    /**
     * Gets whether we should auto expand map to show all search results
     */
    public static boolean getAutoExpand(Intent intent) {
        // Defaults to true, matching the other opt-out flags such as the zoom-to-bounding-box
        // setting.
        return intent.getBooleanExtra("com.selvimex.core.android.search.service.SearchParameters.AUTO_EXPAND_KEY", true);
    }
}
