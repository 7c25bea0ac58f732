/*
 * Keeps the map in step with stored search results. A search intent is resolved to a display type,
 * the matching companies, persons or places are read from the local search database, and
 * applySearchResults decides whether the set is new. For a new set it clears the map, loads or
 * requests company splatters, posts the results on the event bus and shows a parked selection. The
 * controller tracks which result ids are on the map, which POI is selected and in which group, and
 * a selection that arrived before its result was shown. The bus subscriber is registered in
 * onResume and removed in onPause, which also resets that state; setMapView must run before any
 * map call.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.map.BoundingBoxBuilder;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MapIconCommands;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.events.Emitter;
import com.selvimex.core.android.events.SearchResultsHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.BoundingBoxHolder;
import com.selvimex.core.android.events.Router;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.getapi.splatter.SplatterHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.CollectionUtil;

import app.resources.StringIds;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PoiMapController extends BaseController2 {

	public static final String TAG = "com.selvimex.core.android.e0.q";
	/**
	 * Id of the result set last applied. clearMapOverlays and resetState put it back to -67, so
	 * the next set with a positive id counts as new.
	 */
	protected long searchResultId = -67;
	/**
	 * Page count of the last applied intent, which lets applySearchResults accept a further page
	 * of the same result set.
	 */
	protected long intentId = -67;

	public interface RefreshListener {
		void onRefresh();
	}

	public interface Callbacks {
		void onDisplayTypeChanged(CoreSearchResult.DisplayType displayType, long searchResultId);

		void onClearRequested();
	}

	/**
	 * Holds a showPoi target whose id was not yet among the shown results. applySearchResults
	 * shows it once the next results arrive, and centerOnLocation keeps the camera still while it
	 * waits.
	 */
	private SearchTarget pendingSelection;

	private final CoreSearchQueryHelper queryHelper;
	private CoreSearchDatabaseHelper databaseHelper;
	private Location lastLocation;
	private List<RefreshListener> listeners;
	private List<? extends SearchResult> searchResults;

	private String searchId;
	private MyvrMapView mapView;

	private String selectedPoiId;
	private String lastPoiGroup;
	/**
	 * Selvimex ids of the results now on the map; showPoi and showSelectedPoi use them to decide
	 * whether a target is present.
	 */
	private List<String> shownSelvimexIds = new ArrayList<String>();

	private Callbacks callbacks;
	private SplatterHelper splatterHelper;
	/**
	 * Set by a Router event so that the next onSearchResults treats its results as coming from the
	 * database; that call clears it again.
	 */
	private boolean pendingSplatterDisplay = false;
	private Node busSubscriber = new Node() {
		public void onEventMainThread(Router recent) {
			PoiMapController.this.pendingSplatterDisplay = true;
		}

		public void onEventMainThread(Emitter irrelevant) {
			if (PoiMapController.this.splatterHelper != null) {
				PoiMapController.this.splatterHelper.showUnselectedSplatter();
			}
		}
	};

	/**
	 * The query and database helpers obtained here are closed in onDestroy.
	 */
	public PoiMapController(Context context, Callbacks callbacks) {
		super(context);
		this.callbacks = callbacks;
		queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
		databaseHelper = CoreSearchDatabaseHelper.getHelper(mContext);
		splatterHelper = new SplatterHelper(mContext);
	}

	private void applySearchResults(Intent searchIntent, List<? extends SearchResult> searchResults, boolean isFromDatabase,
			boolean isPersistedRequest) {
		long newId = SearchIntents.getSearchResultId(searchIntent);

		// A non-null search phrase that differs from searchId, which loadSearchResults sets for
		// searches that are not new, marks a different search. In that case the splatter group is
		// hidden and the CompanySplatter table is dropped and recreated, emptying the stored
		// splatters. A null phrase skips this step.
		if (SearchIntents.getSearchPhrase(searchIntent) != null &&
				(searchId == null || !SearchIntents.getSearchPhrase(searchIntent).equals(searchId))) {
			try {
				mapView.hidePoiGroup("PoiGroupCompanySplatter");
				databaseHelper.dropAndCreateTable(CompanySplatter.class);
			} catch (SQLException e) {
				CoreLog.info(TAG, "clearMapAndShowResults : " + e.getMessage());
				e.printStackTrace();
			}
		}

		// Example: with searchResultId at -67 and newId 5, the first clause applies the set. When
		// newId equals searchResultId, the set applies only for a non-initial search whose page
		// count differs from intentId, for example page 2 after page 1. A non-positive newId that
		// differs applies only when the results come from the database, and such results always
		// apply.
		if ((newId > 0 && newId != searchResultId) || (newId == searchResultId && (!SearchIntents.getInitialSearch(searchIntent)
				&& SearchIntents.getPageCount(searchIntent) != intentId)) || isFromDatabase) {
			intentId = SearchIntents.getPageCount(searchIntent);
			clearMapOverlays();
			// Assigned after clearMapOverlays, because that call resets the id to -67 and would
			// undo an earlier assignment.
			this.searchResultId = newId;
			if (isPersistedRequest) {
				displayResultsOnMap(newId, searchResults, isFromDatabase);
			}
			displayPoisOnMap(searchResults);
			// A selection whose id was not yet among the shown results was parked by
			// rememberSelection; collectSelvimexIds has just refreshed the ids, so it can now be
			// shown.
			if (pendingSelection != null) {
				showPoi(pendingSelection);
			}
			// If showPoi has just shown the parked target, pendingSelection is now null, so the
			// camera moves to the kept location and forgets it. If the target is still missing, it
			// stays parked and the camera stays put.
			if (lastLocation != null) {
				centerOnLocation(lastLocation);
			}
			// Stored last, so requestSplatters above receives the previous list through
			// this.searchResults alongside the new one.
			this.searchResults = searchResults;
		}
	}

	/**
	 * The list is created on first use, and adding the same listener twice makes it notified twice
	 * per refresh.
	 */
	public void addListener(RefreshListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<RefreshListener>();
		}
		listeners.add(listener);
	}

	/**
	 * Empty or null results fall back to the current bounding box instead of posting to the bus.
	 * collectSelvimexIds clears the shown ids first and skips a null list.
	 */
	private void displayPoisOnMap(List<? extends SearchResult> searchResults) {
		collectSelvimexIds(searchResults);

		if (searchResults != null && !searchResults.isEmpty()) {
			CoreApplication.getEventBus().post(new SearchResultsHolder(searchResults));
		} else {
			CoreLog.error(TAG, "displayPoisOnMap() called but no search results was available");
			mapView.jumpToCurrentBoundingBox();
		}
	}

	/**
	 * Logs the query time in milliseconds. A SQLException yields null, which makes
	 * displayPoisOnMap fall back to the current bounding box.
	 */
	private List<Company> loadCompanies(long searchResultId) {
		try {
			long st = System.currentTimeMillis();
			List<Company> result = queryHelper.getCompaniesForSearchResultId(searchResultId);
			CoreLog.debug(TAG, "time companies: " + (System.currentTimeMillis() - st));
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			CoreLog.info(TAG, "Failed to get companies from db: " + e.getMessage());
			return null;
		}
	}

	private CoreSearchMetaData loadMetaData(long searchResultId) {
		try {
			return databaseHelper.getCoreSearchMetaDataDao().queryForId(searchResultId);
		} catch (SQLException e) {
			CoreLog.info(TAG, "Failed to get CoreSearchMetaData from db");
			return null;
		}
	}

	private List<Person> loadPersons(long searchResultId) {
		try {
			return queryHelper.getPersonsForSearchResultId(searchResultId);
		} catch (SQLException e) {
			CoreLog.info(TAG, "Failed to get companies from db");
			return null;
		}
	}

	private List<Place> loadPlaces(long searchResultId) {
		try {
			return queryHelper.getPlacesForSearchResultId(searchResultId);
		} catch (SQLException e) {
			CoreLog.info(TAG, "Failed to get companies from db");
			return null;
		}
	}

	/**
	 * Widens the box on each side by 1.75 times its own span and formats it as
	 * minLon,minLat,maxLon,maxLat. Example: longitudes 10 to 11 and latitudes 50 to 50.5 give
	 * margins of 1.75 and 0.875, producing "8.25,49.125,12.75,51.375", a box 4.5 times as wide and
	 * as tall.
	 */
	private String buildBboxParam(DisplayBoundingBox displayBoundingBox) {
		final double ADD_LENGTH_FACTOR = 1.75; // Gives an margin when calculating the bounding box which is outside
												// of the display area of our map.

		double latitude = (displayBoundingBox.getMaxLatitude() - displayBoundingBox.getMinLatitude()) * ADD_LENGTH_FACTOR;
		double longitude = (displayBoundingBox.getMaxLongitude() - displayBoundingBox.getMinLongitude()) *
				ADD_LENGTH_FACTOR;

		String bboxString =
				Double.toString(displayBoundingBox.getMinLongitude() - longitude) +
						"," + Double.toString(displayBoundingBox.getMinLatitude() - latitude) +
						"," + Double.toString(displayBoundingBox.getMaxLongitude() + longitude) +
						"," + Double.toString(displayBoundingBox.getMaxLatitude() + latitude);

		return bboxString;
	}

	/**
	 * Returns the map to its default state and resets the selection and result id. It ends by
	 * emptying shownSelvimexIds, which applySearchResults and showSelectedPoi rely on before they
	 * add the ids they show.
	 */
	public void clearMapOverlays() {
		this.splatterHelper.setSplatterDisplayEnabled(false);
		mapView.hidePoiGroup("PoiGroupCompanySplatter");
		mapView.showPoiContactGroups();
		mapView.showPoiRouteGroups();
		this.selectedPoiId = null;
		searchResultId = -67;
		showDefaultMap();
		notifyListeners();
		this.shownSelvimexIds.clear();
	}

	private void showDefaultMap() {
		callbacks.onClearRequested();
		this.mapView.execute(MapIconCommands.getDefaultClearRoutePointsCommand());
	}

	/**
	 * Shows splatters for the results, either from the database or by requesting them
	 * for the current bounding box.
	 */
	private void displayResultsOnMap(long searchResultId, List<? extends SearchResult> searchResults, boolean isFromDatabase) {
		DisplayBoundingBox displayBoundingBox;
		// html instance may already have the correct bbox, or we calc it ourself
		BoundingBoxHolder boundingBoxHolder = new BoundingBoxHolder();
		// The holder is read right after posting, so only a subscriber that fills it during the
		// post supplies the box; otherwise the box is built around the results themselves.
		CoreApplication.getEventBus().post(boundingBoxHolder);
		displayBoundingBox = boundingBoxHolder.getBoundingBox();
		if (displayBoundingBox == null) {
			displayBoundingBox = new BoundingBoxBuilder().buildNearestBounds(searchResults, null);
		}

		// Database results draw stored splatters; others trigger a splatter request for the
		// widened box.
		if (isFromDatabase) {
			// run local if found
			splatterHelper.displaySplattersFromDB(searchResults);
		} else {
			requestSplatters(searchResultId, displayBoundingBox, searchResults);
		}
	}

	/**
	 * Linear scan over the shown ids; an empty list returns false at once.
	 */
	private boolean hasShownSelvimexId(String selvimexId) {
		if (shownSelvimexIds != null && !shownSelvimexIds.isEmpty()) {
			for (String id : shownSelvimexIds) {
				if (id.equals(selvimexId)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True only when exactly one id is shown and it matches, which is the state showSelectedPoi
	 * leaves behind.
	 */
	private boolean isSingleShown(String selvimexId) {
		return shownSelvimexIds != null && shownSelvimexIds.size() == 1 && selvimexId.equals(shownSelvimexIds.get(0));
	}

	public void onSearchResults(Intent searchIntent, List<? extends SearchResult> searchResults, boolean isPersisted) {
		// One Router event turns exactly one following result set into a database result, which
		// forces applySearchResults to apply it and to draw splatters from the database.
		if (this.pendingSplatterDisplay) {
			applySearchResults(searchIntent, searchResults, true, isPersisted);
			this.pendingSplatterDisplay = false;
		} else {
			applySearchResults(searchIntent, searchResults, false, isPersisted);
		}
	}

	private void notifyListeners() {
		if (CollectionUtil.isNotEmpty(listeners)) {
			for (RefreshListener listener : listeners) {
				listener.onRefresh();
			}
		}
	}

	public void clearRouteMarkers() {
		mapView.hidePoiGroup("PoiGroupRouteEnd");
		mapView.hidePoiGroup("PoiGroupRouteStart");
		mapView.hidePoiGroup("PoiGroupPublicRouteEnd");
		mapView.hidePoiGroup("PoiGroupPublicRouteStart");
		mapView.hidePoiGroup("PoiGroupRouteVia");
		showDefaultMap();
	}

	public void clearMap() {
		mapView.showPoiContactGroups();
		clearCompanySplatter();
	}

	public void clearCompanySplatter() {
		mapView.hidePoiGroup("PoiGroupCompanySplatter");
	}

	public List<? extends SearchResult> loadSearchResults(Intent searchIntent, boolean isNewSearch) {
		long searchResultId = SearchIntents.getSearchResultId(searchIntent);

		if (!isNewSearch) {
			// searchId is updated only for searches that are not new; applySearchResults compares
			// the phrase against it to detect a changed search.
			searchId = SearchIntents.getSearchPhrase(searchIntent);
		}

		List<? extends SearchResult> results;
		CoreSearchResult.DisplayType displayType = CoreSearchResult.DisplayType.getDisplayTypeFromIntent(searchIntent);
		boolean isPersisted = false;
		switch (displayType) {
			case WP:
				results = loadPersons(searchResultId);
				break;
			case GEO:
				results = loadPlaces(searchResultId);
				break;
			// YP has no break and falls through to the default. It loads companies like any other
			// type but marks the request as persisted unless the intent is a cached search, and
			// only persisted requests get splatters.
			case YP:
				isPersisted = !PersistingXISearchService.isCachedSearch(searchIntent);
			default:
				results = loadCompanies(searchResultId);
		}

		// Callbacks hear the display type before the results are applied to the map.
		callbacks.onDisplayTypeChanged(displayType, searchResultId);
		onSearchResults(searchIntent, results, isPersisted);
		return results;
	}


	protected CoreSearchResult loadSearchResult(long searchResultId) {
		try {
			return databaseHelper.getCoreSearchResultDao().queryForId(searchResultId);
		} catch (SQLException e) {
			CoreLog.info(TAG, "Failed to get CoreSearchResult from db");
			return null;
		}
	}

	/**
	 * The type comes from the stored CoreSearchResult instead of an intent; a missing record gives
	 * UNKNOWN, which loads companies. The results are returned without being applied to the map.
	 */
	public List<? extends SearchResult> loadResultsForId(long searchResultId) {
		List<? extends SearchResult> result;
		CoreSearchResult coreSearchResult = loadSearchResult(searchResultId);
		CoreSearchResult.DisplayType displayType =
				coreSearchResult == null ? CoreSearchResult.DisplayType.UNKNOWN : coreSearchResult.getDisplayType();
		switch (displayType) {
			case WP:
				result = loadPersons(searchResultId);
				break;
			case GEO:
				result = loadPlaces(searchResultId);
				break;
			default:
				result = loadCompanies(searchResultId);
		}
		callbacks.onDisplayTypeChanged(displayType, searchResultId);
		return result;
	}

	public void removeListener(RefreshListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public void setMapView(MyvrMapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Shows the given POI alone on a cleared map, unless it is already the only one shown.
	 */
	public void showSelectedPoi(SearchTarget searchTarget) {
		// The target's query serves as its selvimex id. After the map is cleared, that id is the
		// only one shown, so a repeat call for the same target returns at once.
		String currentSelvimexId = searchTarget.getQuery();
		if (this.isSingleShown(currentSelvimexId)) {
			return;
		} else {
			clearMapOverlays();
			mapView.showSinglePoi(searchTarget);
			this.shownSelvimexIds.add(currentSelvimexId);
		}
	}

	public void showPoi(SearchTarget searchTarget) {
		// Selecting the POI that is already selected does nothing.
		if (StringUtils.isNotEmpty(selectedPoiId) && selectedPoiId.equals(searchTarget.getQuery())) {
			return;
		}

		// The previous selection is reset first, even when this target ends up parked below.
		clearSelection(searchTarget.getLabel());
		splatterHelper.addDisplayedPoi(searchTarget.getQuery());

		String locationCommand = null;
		// A splatter target hides its splatter and draws the selected marker at its location. Any
		// other target must already be among the shown results.
		if ("PoiGroupCompanySplatter".equals(searchTarget.getLabel())) {
			splatterHelper.hideSelectedSplatter(searchTarget.getQuery());
			locationCommand = MapIconCommands.getSelectedLocationCommand(searchTarget);
			this.mapView.execute(locationCommand);
		} else {
			// An id that is not on the map yet is parked in pendingSelection, and the method
			// returns without recording a selection.
			if (rememberSelection(searchTarget)) {
				return;
			}
			locationCommand = MapIconCommands.getSelectedCompanyCommand(searchTarget);
			this.mapView.execute(locationCommand);
		}
		// Recording the id and group lets the next call skip a repeat and tells resetSelection
		// which group to restore.
		this.pendingSelection = null;
		this.selectedPoiId = searchTarget.getQuery();
		this.lastPoiGroup = searchTarget.getLabel();
	}

	public void centerOnLocation(Location location) {
		// While a parked selection waits at this location, the camera stays put and the location
		// is kept for applySearchResults. Otherwise the camera moves over the platform's short
		// animation time and any kept location is dropped.
		if (this.pendingSelection != null && this.pendingSelection.getLocation().equals(location)) {
			this.lastLocation = location;
		} else {
			double lon = location.getLongitude();
			double lat = location.getLatitude();
			mapView.moveCamera(lon, lat, mContext.getResources().getInteger(android.R.integer.config_shortAnimTime));
			this.lastLocation = null;
		}
	}

	/**
	 * Restores the group of the last selection. For splatters the selected group is hidden and the
	 * unselected splatters are shown again; for any other group its parameters command is run
	 * again. Nothing happens when no group is recorded.
	 */
	private void resetSelection(String selvimexId) {
		if (this.lastPoiGroup == null) {
			return;
		}

		if ("PoiGroupCompanySplatter".equals(this.lastPoiGroup)) {
			mapView.hidePoiGroup("PoiGroupSelected");
			splatterHelper.showUnselectedSplatter();
		} else {
			String poiCmd = MapIconCommands.getPoiGroupParametersCommand(this.lastPoiGroup);
			this.mapView.execute(poiCmd);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		resetState();
		if (databaseHelper != null) {
			databaseHelper.close();
		}
		if (queryHelper != null) {
			queryHelper.close();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		CoreApplication.getEventBus().unregister(busSubscriber);
		// Resetting the ids lets the first result set after resume pass the checks in
		// applySearchResults again.
		resetState();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check keeps the subscriber from being registered twice.
		if (!CoreApplication.getEventBus().isRegistered(busSubscriber)) {
			CoreApplication.getEventBus().register(busSubscriber);
		}
	}

	private void resetState() {
		searchResultId = -67;
		intentId = -67;
		shownSelvimexIds.clear();
		pendingSelection = null;
		selectedPoiId = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/**
	 * A result without a selvimex id is skipped after its stack trace is printed, and a null list
	 * leaves the ids empty.
	 */
	private void collectSelvimexIds(List<? extends SearchResult> searchResults) {
		shownSelvimexIds.clear();
		if (searchResults == null) {
			return;
		}
		for (SearchResult searchResult : searchResults) {
			try {
				shownSelvimexIds.add(searchResult.getSelvimexId());
			} catch (MissingAPIPropertyException e) {
				e.printStackTrace();
			}
		}
	}

	public void clearSelection(String poiGroup) {
		// resetSelection reads lastPoiGroup, so it must run before the field is cleared.
		resetSelection(poiGroup);
		selectedPoiId = null;
		lastPoiGroup = null;
	}

	/**
	 * Returns true when the target was parked because its id is not shown.
	 */
	private boolean rememberSelection(SearchTarget searchTarget) {
		boolean isSelected = false;
		if (!hasShownSelvimexId(searchTarget.getQuery())) {
			pendingSelection = searchTarget;
			isSelected = true;
		}
		return isSelected;
	}

	private void requestSplatters(
			final long searchResultId,
			final DisplayBoundingBox displayBoundingBox,
			final List<? extends SearchResult> searchResults) {

		// Without metadata for the result set, no request is made. Otherwise the full search word,
		// the splatter profile string and the widened box are sent together with the previous and
		// new result lists.
		CoreSearchMetaData metaData = loadMetaData(searchResultId);
		if (metaData == null) {
			return;
		}
		String searchWord = metaData.getSearchWordFull();
		String splatterProfile = this.mContext.getString(StringIds.splatter_profile);
		splatterHelper.runSplatterRequest(splatterProfile, "yp_sp", searchWord, buildBboxParam(displayBoundingBox),
				this.searchResults, searchResults);
	}
}
