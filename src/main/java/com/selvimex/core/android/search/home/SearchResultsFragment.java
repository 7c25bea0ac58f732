/*
 * Shows the result list for a search whose results are stored in a local database and announced by
 * broadcasts from a search service. The intentsByType map holds one broadcast intent per
 * SearchViewState (sort order plus display type), and activeSearch selects the entry whose result
 * id feeds the loader factory, the header and the detail screens. A successful result broadcast
 * goes through handleSearchCompleted, storeIntent and rebuildLoaderForIntent into restartLoader.
 * onLoadFinished then builds or refills the type-specific adapter, which an EndlessAdapter wraps
 * for paging. Sort changes either re-run the search for a new state or re-order the stored rows
 * locally. Receivers, event-bus subscriptions and listeners are registered and removed in the
 * lifecycle callbacks.
 */
package com.selvimex.core.android.search.home;

import com.selvimex.core.android.util.log.CoreLog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.R;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.banner.BannerMarker;
import com.selvimex.core.android.banner.SearchBannerAdProvider;
import com.selvimex.core.android.config.RemoteConfig;
import com.selvimex.core.android.controller.BackStackTracker;
import com.selvimex.core.android.controller.BaseFragment;
import com.selvimex.core.android.controller.SearchListController;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.download.DownloadController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.Fetcher;
import com.selvimex.core.android.events.IntentHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.events.ResultEvent;
import com.selvimex.core.android.events.SortOrderHolder;
import com.selvimex.core.android.events.TargetHolder;
import com.selvimex.core.android.events.TimestampHolder;
import com.selvimex.core.android.events.CancelSearchEvent;
import com.selvimex.core.android.events.Yield;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.generic.AdsFlags;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.generic.endless.EndlessAdapter;
import com.selvimex.core.android.generic.endless.EndlessListener;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.scroll.MapListScrollBinder;
import com.selvimex.core.android.map.search.event.SearchKey;
import com.selvimex.core.android.personcards.PersonDetailFragment;
import com.selvimex.core.android.poi.LocationPoiFragment;
import com.selvimex.core.android.poi.flag.FlagHolder;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.routesearch.listener.SearchResultListener;
import com.selvimex.core.android.search.MobileLayoutMode;
import com.selvimex.core.android.search.companydetail.ActiveSearchSelectionController;
import com.selvimex.core.android.search.companydetail.SortingSelectionController;
import com.selvimex.core.android.search.controller.InspirationController;
import com.selvimex.core.android.search.controller.SearchDatabaseFragmentController;
import com.selvimex.core.android.search.intent.SearchServiceIntents;
import com.selvimex.core.android.search.results.CompanyBinder;
import com.selvimex.core.android.search.results.CompanyResultAdapter;
import com.selvimex.core.android.search.results.OrgIconsBinder;
import com.selvimex.core.android.search.results.PlaceResultAdapter;
import com.selvimex.core.android.search.results.RowCounter;
import com.selvimex.core.android.search.results.SearchResultAdapter;
import com.selvimex.core.android.search.results.SearchResultListPersonAdapter;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.search.results.SearchSortTypes.SortType;
import com.selvimex.core.android.search.results.SearchViewState;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.CoreSearchLoaderFactory;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.Foodie;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.NDriveNavigation;
import com.selvimex.core.android.util.SearchResultUtil;
import com.selvimex.core.android.widget.collapsible.OverScrollable;
import com.selvimex.core.android.widget.scrollingsearch.VerticalMotionListView;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class SearchResultsFragment extends BaseFragment implements EndlessListener, LoaderManager.LoaderCallbacks<Cursor>, SearchResultListener, BannerMarker {
   protected CoreSearchQueryHelper searchQueryHelper;
   /**
    * Computed by updateHasMore and returned from hasMoreItems, so the EndlessAdapter only shows
    * its pending row and calls loadMore while this is true.
    */
   private boolean hasMore;
   /**
    * When true, onLoadFinished selects row 0. handleSearchCompleted sets it from a result-id
    * comparison, and a successful applySort sets it to true.
    */
   private boolean scrollToTop;
   protected SearchResultAdapter<? extends CoreSearchResultEntity> resultAdapter;
   /**
    * Wraps resultAdapter and is the adapter actually set on the list. It is rebuilt together with
    * resultAdapter in createAdapter.
    */
   protected EndlessAdapter pendingAdapter;
   /**
    * Built for one display type and the active intent's result id. Its order setters followed by
    * restartLoader produce a newly ordered cursor.
    */
   private CoreSearchLoaderFactory<? extends CoreSearchResultEntity, String> loaderFactory;
   /**
    * Set in onStart when the MapActivity reports no active session, and consumed once in onResume.
    */
   private boolean reloadOnResume;
   private ActiveSearchSelectionController headerController;
   private SortingSelectionController sortingSelectionController;
   private SearchDatabaseFragmentController databaseController;
   protected LocationServiceHelper locationManager;
   protected EmmaConnection emmaTracker;
   /**
    * Handed to both emmaTracker and locationManager, and initialised in startLocationUpdates with
    * locationAndEmmaReadyTask and a count of 2, one for each of those two sources. detachListeners
    * removes it from both.
    */
   protected CountdownRunnable mainHandler;
   /**
    * Set to true by onLoadFinished and back to false by resetSearchState. While it is false,
    * updateHasMore forces hasMore to false and onPause skips its list refresh.
    */
   private boolean dataLoaded;
   private DownloadController<Object, Bitmap> imageCache;
   private String activeSearchButtonText;
   private MapListScrollBinder taskRunner;
   /**
    * Keyed by SearchViewState, so getActiveIntent depends on the equality of those keys. Initial
    * or fresh searches clear it, and the whole map is saved to and restored from the
    * instance-state bundle.
    */
   private HashMap<SearchViewState, Intent> intentsByType;
   /**
    * The display type and sort order currently shown. applySortIntent changes its sort order in
    * place, and storeIntent keys the map with activeSearch.clone() rather than with this object.
    */
   private SearchViewState activeSearch;
   private BackStackTracker searchInfo;
   private SearchListController sortingController;
   private InspirationController listPanel;
   /**
    * Set by searchReceiver when a completed search was sorted by PROXIMITY. onLoadFinished reacts
    * to it once by calling sortByProximity and then clears it.
    */
   private boolean proximitySort;
   private View rootView;
   /**
    * Tracks the activity-level registration of searchReceiver. onResume registers only when this
    * is false, and onDestroy unregisters only when it is true. onPause leaves the receiver
    * registered.
    */
   private boolean receiverRegistered;
   private DeveloperSettings settings;
   /**
    * Shared by all result adapters. A result without a location opens with a null location.
    * Nothing opens when there is no intent for the active state. Otherwise a CancelSearchEvent is
    * posted before the detail is shown, and a result whose id is missing is only logged.
    */
   private SearchResultAdapter.ResultClickListener onResultClicked = entity -> {
      Location location = null;

      try {
         location = entity.getLocation();
      } catch (MissingAPIPropertyException e) {
         // a result without a location is still opened
      }

      try {
         if (this.getActiveIntent() != null) {
            CoreApplication.getEventBus().post(new CancelSearchEvent());
            this.onItemSelected(entity.getId(), location);
         }
      } catch (MissingAPIPropertyException e) {
         CoreLog.info("CORE_SEARCH_RESULTS_FRAGMENT", "Clicked on item with no id");
         e.printStackTrace();
      }

   };
   /**
    * Queued with locationManager by sortByProximity. When it runs, it orders by distance from the
    * last known location and restarts the loader. SQL failures are logged and the current order is
    * kept.
    */
   private Runnable sortByLocationTask = new Runnable() {
      @Override
      public void run() {
         try {
            SearchResultsFragment.this.sortByDistance(SearchResultsFragment.this.locationManager.getLastLocation());
         } catch (SQLException e) {
            CoreLog.info("CORE_SEARCH_RESULTS_FRAGMENT", "could not sort by location");
         }

      }
   };
   /**
    * Reacts to a tab change in the header. Picking the type already shown does nothing. Any other
    * type switches to that type with DEFAULT sort, for example WP/RATING to YP/DEFAULT.
    */
   public ActiveSearchSelectionController.SearchTypeListener displayTypeListener = new ActiveSearchSelectionController.SearchTypeListener() {
      @Override
      public void onTypeSelected(CoreSearchResult.DisplayType type) {
         CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Search type changed to " + type.toString());
         if (type != SearchResultsFragment.this.activeSearch.getDisplayType()) {
            SearchViewState viewState = new SearchViewState(SortType.DEFAULT, type);
            SearchResultsFragment.this.switchSearchType(viewState);
         }
      }
   };
   /**
    * Configures the current adapter once both sources are ready. Ratings appear only when the app
    * settings enable them and SearchResultUtil accepts the active search as YP or webshop.
    * Navigation enablement and button visibility use the same flag. The user location is set only
    * when one is known, and the list is redrawn afterwards.
    */
   private Runnable locationAndEmmaReadyTask = new Runnable() {
      @Override
      public void run() {
         CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "mLocationAndEmmaAvailableRunnable");
         SearchResultsFragment fragment = SearchResultsFragment.this;
         fragment.resultAdapter.setRatingsEnabled(fragment.emmaTracker.getSettings().getAppSettings().isEnableRatingsAndReview() && SearchResultUtil.isYpOrWebshop(fragment.activeSearch));
         boolean navigationEnabled = NDriveNavigation.isNavigationEnabled();
         fragment.resultAdapter.setNavigationEnabled(navigationEnabled);
         fragment.resultAdapter.setNavigationButtonVisible(navigationEnabled);
         if (fragment.locationManager.hasLastLocation()) {
            fragment.resultAdapter.setUserLocation(fragment.locationManager.getLastLocation());
         }

         fragment.resultAdapter.setLocationReady(true);
         fragment.resultAdapter.notifyDataSetChanged();
      }
   };
   /**
    * Registered on the activity at priority 1 for the persisting-search and offer-ad actions. It
    * branches on SearchErrors.getSearchState values 1, 0 and 2; any other value is ignored.
    */
   private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         // A broadcast that arrives while the app is in the background is dropped entirely, so its
         // intent is never stored.
         if (!CoreApplication.isInForeground()) {
            return;
         }

         if (SearchErrors.getSearchState(intent) == 1) {
            if (SearchResultsFragment.this.isSearchResultIntent(intent)) {
               if (SearchErrors.isNoError(intent)) {
                  // Only records the order here, because a proximity sort needs the loaded list;
                  // onLoadFinished applies it.
                  if (SearchIntents.getSortOrder(intent) == SortType.PROXIMITY) {
                     SearchResultsFragment.this.proximitySort = true;
                  } else {
                     SearchResultsFragment.this.proximitySort = false;
                  }

                  SearchResultsFragment.this.handleSearchCompleted(intent, this);
                  SearchResultsFragment.this.listPanel.onSearchIntent(intent);
               } else {
                  // On a failed search, a stored result of the same display type with any sort is
                  // reused, but only when the exact failed state has no stored intent. For
                  // example, if WP/RATING fails and WP/DEFAULT is stored, a copy of the WP/DEFAULT
                  // intent is shown with a local RATING sort.
                  Intent cachedIntent = null;
                  SearchViewState viewState = new SearchViewState(SearchIntents.getSortOrder(intent), CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent));
                  if (!SearchResultsFragment.this.intentsByType.containsKey(viewState)) {
                     cachedIntent = SearchResultsFragment.this.findIntentForType(viewState.getDisplayType());
                  }

                  if (cachedIntent != null) {
                     // Works on a copy so that the flags handleCachedIntent writes do not change
                     // the intent stored under the other state.
                     Intent copy = new Intent(cachedIntent);
                     SearchResultsFragment.this.handleCachedIntent(viewState, copy, this);
                  } else {
                     // With no fallback, loaded state and paging are reset. For a persisting
                     // search, the list controller then either refreshes and clears while the
                     // inspiration panel is active, or clears and shows the empty panel.
                     SearchResultsFragment.this.resetSearchState(intent);
                     if (SearchServiceIntents.isPersistingSearch(intent)) {
                        if (SearchResultsFragment.this.listPanel.isActive()) {
                           SearchResultsFragment.this.sortingController.refreshList();
                           SearchResultsFragment.this.sortingController.clearList();
                        } else {
                           SearchResultsFragment.this.sortingController.clearList();
                           SearchResultsFragment.this.sortingController.showEmptyPanel();
                        }
                     }
                  }
               }
            } else if ("com.selvimex.core.android.search.service.OfferAdSearchServiceAction".equals(intent.getAction())
                  && SearchErrors.isNoError(intent)
                  && SearchResultsFragment.this.activeSearch.getDisplayType().equals(CoreSearchResult.DisplayType.YP)) {
               SearchResultsFragment.this.updateOfferAdResult(intent);
            }
         } else if (SearchErrors.getSearchState(intent) == 0) {
            if (SearchResultsFragment.this.isSearchResultIntent(intent)) {
               // A broadcast for a different phrase unregisters this receiver and is ignored.
               // onResume registers the receiver again because receiverRegistered is now false.
               if (SearchResultsFragment.this.isSearchChanged(intent)) {
                  SearchResultsFragment.this.unregisterSearchReceiver();
                  return;
               }

               // Persisted results refresh the list controller, and the inspiration panel is
               // removed only when shouldShowResults accepts the intent.
               if (PersistingXISearchService.hasPersistedResults(intent)) {
                  SearchResultsFragment.this.sortingController.refreshResults();
                  if (SearchResultsFragment.this.shouldShowResults(intent)) {
                     SearchResultsFragment.this.hideListPanel();
                  }
               }
            }
         } else if (SearchErrors.getSearchState(intent) == 2 && SearchResultsFragment.this.isPersistingXIAction(intent)) {
            SearchResultsFragment.this.sortingController.refreshList();
            if (PersistingXISearchService.isFreshSearch(intent)) {
               SearchResultsFragment.this.listPanel.refreshSelection();
            }
         }
      }
   };
   /**
    * Local broadcast receiver, registered in onResume and unregistered in onPause. It only reacts
    * to the sort action.
    */
   private BroadcastReceiver sortReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if ("com.selvimex.core.android.search.fragment.controllers.SortingFragmentViewController.SortAction".equals(intent.getAction())) {
            SearchResultsFragment.this.applySortIntent(intent);
         }

      }
   };
   /**
    * Registered on the event bus between onStart and onStop. The category is chosen after the map
    * is ready: a long hold wins, then splatter, then the display type. YP and WEBSHOP give
    * "PoiGroupCompany", WP gives "PoiGroupPerson" and GEO gives "PoiGroupLocation". Any other type
    * posts a null category.
    */
   private Node searchEventSubscriber = new Node() {
      public void onEventMainThread(final ResultEvent event) {
         // The list goes down to its collapsed strip, so the sheet that opens sits above it and covers no row.
         SearchResultsFragment.this.taskRunner.getMapController().collapsePanel();
         SearchResultsFragment.this.taskRunner.getMapController().runWhenReady(new Callback() {
            @Override
            public void onDone() {
               String category = null;
               if (event.isLongHold()) {
                  category = "PoiGroupLongHold";
               } else if (!"PoiGroupCompanySplatter".equals(event.getCategory())) {
                  if (SearchResultsFragment.this.activeSearch.getDisplayType() != CoreSearchResult.DisplayType.YP && SearchResultsFragment.this.activeSearch.getDisplayType() != CoreSearchResult.DisplayType.WEBSHOP) {
                     if (SearchResultsFragment.this.activeSearch.getDisplayType() == CoreSearchResult.DisplayType.WP) {
                        category = "PoiGroupPerson";
                     } else if (SearchResultsFragment.this.activeSearch.getDisplayType() == CoreSearchResult.DisplayType.GEO) {
                        category = "PoiGroupLocation";
                     }
                  } else {
                     category = "PoiGroupCompany";
                  }
               } else {
                  category = "PoiGroupCompanySplatter";
               }

               CoreApplication.getEventBus().post(new PoiGroupHolder(category));
            }
         }, false);
      }
   };
   /**
    * Ignored while there is no adapter, because createAdapter reads the current settings when it
    * builds one. The fake-incoming-call key drives compact mode and the company-debug-info key
    * drives setLocationEnabled, matching createAdapter.
    */
   private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override
      public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
         if (SearchResultsFragment.this.resultAdapter != null) {
            if (CoreApplication.getAppContext().getString(DeveloperSettings.fakeIncomingCallKey).equals(key)) {
               SearchResultsFragment.this.resultAdapter.setCompactMode(prefs.getBoolean(key, false));
            } else if (CoreApplication.getAppContext().getString(DeveloperSettings.showCompanyDebugInfoKey).equals(key)) {
               SearchResultsFragment.this.resultAdapter.setLocationEnabled(prefs.getBoolean(key, false));
            }
         }

      }
   };
   /**
    * Read once per instance in pixels and passed to MapListScrollBinder together with 0 in
    * onCreate.
    */
   private final int searchPanelHeight = CoreApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.search_panel_height);
   /**
    * The injected fields are filled only in onViewCreated, so they are null before that.
    * createAdapter reads featureFlags and companyRows.
    */
   @Inject
   RemoteConfig trackingHelper;
   @Inject
   AdsFlags featureFlags;
   @Inject
   SearchBannerAdProvider companyRows;

   /**
    * The list position is required; the default of -1 means it is missing and throws. The cast
    * holds because searchReceiver calls this only for YP searches, and createAdapter builds a
    * CompanyResultAdapter for YP.
    */
   private void updateOfferAdResult(Intent intent) {
      int position = intent.getIntExtra("com.selvimex.core.android.search.service.OfferAdResultListPositionKey", -1);
      if (position == -1) {
         throw new IllegalStateException("Received offer ad search complete action, but got no position.");
      } else {
         if (this.resultAdapter != null) {
            ((CompanyResultAdapter)this.resultAdapter).refreshOfferAds(position, SearchIntents.getSelvimexId(intent));
         }

      }
   }

   /**
    * Cancels any running search and drops the adapter first. With no stored intent, a new search
    * is requested and activeSearch stays unchanged. Otherwise activeSearch is set before
    * broadcastResumed and createLoaderFactory, because both read the active intent. The intent's
    * stored order is then reapplied, and a sticky SortOrderHolder is posted.
    */
   private void switchSearchType(SearchViewState viewState) {
      Intent intent = this.intentsByType.get(viewState);
      PersistingXISearchService.sendCancel(this.getActivity());
      this.destroyAdapter();
      if (intent == null) {
         CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Intent for type " + viewState.toString() + " is null. Forcing a new search");
         this.forceNewSearch(viewState);
      } else {
         this.activeSearch = viewState;
         this.broadcastResumed(viewState, true);
         this.loaderFactory = this.createLoaderFactory(this.activeSearch);

         try {
            // PROXIMITY only queues a sort until a location arrives. Every other order restarts
            // the loader through sortByDefault here.
            if (SortType.PROXIMITY == SearchIntents.getSortOrder(intent)) {
               this.sortByProximity();
            } else {
               this.sortByDefault();
            }

            this.notifySearchIntent(intent);
         } catch (SQLException e) {
            CoreLog.info("CORE_SEARCH_RESULTS_FRAGMENT", "Error setting list when changins search type");
            e.printStackTrace();
         }

         CoreApplication.getEventBus().postSticky(new SortOrderHolder(viewState));
      }

   }

   /**
    * Non-geo searches without the local-fallback flag re-query through switchSearchType. Geo
    * searches and fallback intents are re-ordered locally without a toast. activeSearch already
    * carries the new sort before the lookup.
    */
   private void applySortIntent(Intent intent) {
      SortType sortType = SearchSortTypes.getSortType(intent);
      this.activeSearch.setSortOrder(sortType);
      DisplayType active = this.activeSearch.getDisplayType();
      if (!SearchResultUtil.isGeo(this.activeSearch) && !SearchIntents.getUseLocalSortFallback(this.intentsByType.get(this.activeSearch))) {
         this.switchSearchType(new SearchViewState(sortType, active));
      } else {
         this.applySort(sortType, false);
      }

   }

   /**
    * typeChanged compares the type shown so far with the header's type, so it must be read before
    * activeSearch is replaced. Nothing past the header update runs when the intent is initial and
    * the type changed.
    */
   private void handleSearchCompleted(Intent intent, BroadcastReceiver receiver) {
      long resultId = SearchIntents.getSearchResultId(intent);
      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Search Completed successfully with id " + resultId);
      boolean typeChanged = this.isSearchTypeChanged();
      this.activeSearch = new SearchViewState(SearchIntents.getSortOrder(intent), CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent));
      this.headerController.applySearchState(this.activeSearch);
      if (!SearchIntents.getInitialSearch(intent) || !typeChanged) {
         // Computed before storeIntent overwrites the entry. For example, if YP/DEFAULT is stored
         // with id 7 and the new intent has id 9, the list scrolls to the top. The same id 7 keeps
         // the scroll position.
         this.scrollToTop = this.activeSearch.getDisplayType() == null || this.intentsByType.get(this.activeSearch) == null || resultId != SearchIntents.getSearchResultId(this.intentsByType.get(this.activeSearch));
         this.storeIntent(intent);
         this.addProximityResult(intent);
         this.rebuildLoaderForIntent(intent, typeChanged);
         CoreApplication.getEventBus().post(new IntentHolder(intent));
         // Stops delivery to lower-priority receivers when the broadcast was sent as an ordered
         // broadcast.
         receiver.abortBroadcast();
      }

   }

   /**
    * A new loader factory and a dropped adapter come with an initial search, a type change, or a
    * fresh search that has persisted results; && binds tighter than ||. Otherwise the existing
    * factory is reused with an updated result id.
    */
   private void rebuildLoaderForIntent(Intent intent, boolean typeChanged) {
      if (SearchIntents.getInitialSearch(intent) || typeChanged || PersistingXISearchService.isFreshSearch(intent) && PersistingXISearchService.hasPersistedResults(intent)) {
         CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Creating loader for: " + this.activeSearch.getDisplayType().toString());
         this.loaderFactory = this.createLoaderFactory(this.activeSearch);
         this.destroyAdapter();
      }

      try {
         this.loaderFactory.setSearchResultDatabaseId(this.getSearchResultId());
         // Default order is forced unless the intent uses local sort fallback, or the search is
         // geo with a non-DEFAULT sort. For example, YP/RATING resets to default, while
         // GEO/PROXIMITY keeps its current order.
         if (!SearchIntents.getUseLocalSortFallback(intent) && (!SearchResultUtil.isGeo(this.activeSearch) || this.activeSearch.getSortOrder() == SortType.DEFAULT)) {
            this.loaderFactory.setOrderDefault();
         }

         this.restartLoader();
      } catch (SQLException e) {
         CoreLog.info("CORE_SEARCH_RESULTS_FRAGMENT", "Can not generate default query for result list");
         e.printStackTrace();
      }

      // Resumed is broadcast without a reload request, because the loader restart above already
      // reloads.
      this.broadcastResumed(this.activeSearch, false);
      this.notifySearchIntent(intent);
   }

   /**
    * Passed only to PlaceResultAdapter as its flag for showing the more row. It is false when
    * there is no active intent.
    */
   private boolean isOfferAdSearchPending() {
      Intent intent = this.getActiveIntent();
      // The "more" row shows when geo rank logic narrowed several geo hits down to one.
      return intent != null && PersistingXISearchService.isGeoDisplay(intent) && SearchIntents.getNumTotalHitsGeo(intent) > 1;
   }

   private boolean isPersistingXIAction(Intent intent) {
      return intent != null && intent.getAction().equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
   }

   /**
    * True when the header's selected type differs from the type currently shown.
    */
   private boolean isSearchTypeChanged() {
      DisplayType type = this.headerController.getActiveSearchType();
      return this.activeSearch.getDisplayType() != type;
   }

   // geo results also keep a proximity sorted copy of the search
   private void addProximityResult(Intent intent) {
      if (SearchResultUtil.isGeo(this.activeSearch)) {
         // The copy is marked non-initial so that storeIntentForType does not clear the map. This
         // lets a later switch to GEO/PROXIMITY reuse this result without a new search.
         Intent proximityIntent = new Intent(intent);
         SearchIntents.setSortOrder(proximityIntent, SortType.PROXIMITY);
         SearchIntents.setInitialSearch(proximityIntent, false);
         this.storeIntentForType(proximityIntent, new SearchViewState(SortType.PROXIMITY, this.activeSearch.getDisplayType()));
      }
   }

   /**
    * Inflated without a parent. addHeaders only adds it while no adapter is set on the list.
    */
   private void addResultFooter() {
      View footer = this.getActivity().getLayoutInflater().inflate(R.layout.search_result_footer, null);
      this.getListView().addFooterView(footer);
   }

   private void registerPreferenceListener() {
      this.settings.registerListener(this.preferenceListener);
   }

   /**
    * Non-YP searches remove the inspiration panel. For YP, an inflated panel that is outside the
    * header container is re-attached, and a panel that was never inflated is loaded from persisted
    * results. An inflated, visible panel is left alone.
    */
   private void showResultsForSearch(long resultId) {
      if (this.activeSearch.getDisplayType() != CoreSearchResult.DisplayType.YP) {
         this.hideListPanel();
      } else if (this.listPanel.isInflated() && !this.isViewVisible(this.listPanel.getRootView())) {
         this.showListPanel();
      } else if (!this.listPanel.isInflated()) {
         this.loadPersistedResults(resultId);
      }
   }

   private void registerSortReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.selvimex.core.android.search.fragment.controllers.SortingFragmentViewController.SortAction");
      LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.sortReceiver, filter);
   }

   /**
    * Registered on the activity rather than locally, with priority 1. The flag set here lets
    * onResume and onDestroy pair registrations.
    */
   private void registerSearchReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
      filter.addAction("com.selvimex.core.android.search.service.OfferAdSearchServiceAction");
      filter.setPriority(1);
      this.getActivity().registerReceiver(this.searchReceiver, filter);
      this.receiverRegistered = true;
   }

   /**
    * Does nothing when the panel has no view. removePanelView also makes the sort panel visible
    * again.
    */
   private void hideListPanel() {
      View panel = this.listPanel.getRootView();
      if (panel != null) {
         this.removePanelView(panel);
         this.listPanel.setInflated(false);
      }
   }

   private void notifyFragmentDetached() {
      CoreApplication.getEventBus().post(new Yield());
   }

   private void broadcastPaused() {
      Intent intent = new Intent("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentPaused");
      LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(intent);
   }

   /**
    * Adds the fragment to the back stack under its tag. The arguments carry the search intent and
    * the two container ids that getDetailContainer and getPoiDetailContainer read later.
    */
   @SuppressLint("CommitTransaction")
   public static SearchResultsFragment replace(Intent intent, int containerId, int detailContainerId, int poiDetailContainerId, BaseFragmentActivity activity) {
      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "replace()");
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      SearchResultsFragment fragment = new SearchResultsFragment();
      FragmentTransactions.applyDefaultAnimations(transaction, fragmentManager);
      transaction.replace(containerId, fragment, "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
      activity.commitWithBackStack(transaction, "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
      Bundle bundle = new Bundle();
      putSearchIntent(bundle, intent);
      bundle.putInt("com.selvimex.core.android.search.fragment.DetailContainer", detailContainerId);
      bundle.putInt("com.selvimex.core.android.search.fragment.POIDetailContainer", poiDetailContainerId);
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Sends nothing when the given state has no stored intent. Otherwise it sends a copy of the
    * active intent, renamed to the resumed action and carrying the reload flag.
    */
   private void broadcastResumed(SearchViewState viewState, boolean reloadResults) {
      if (this.intentsByType.containsKey(viewState)) {
         Intent intent = new Intent(this.getActiveIntent());
         intent.setAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
         SearchIntents.setReloadResults(intent, reloadResults);
         LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(intent);
      }
   }

   /**
    * The panel is first removed from its current parent, since a view can have only one parent,
    * before it is added to the header container.
    */
   private void showListPanel() {
      View panel = this.listPanel.getRootView();
      if (panel != null) {
         ((ViewGroup) panel.getParent()).removeView(panel);
         this.addPanelView(panel);
         this.listPanel.setInflated(true);
      }
   }

   /**
    * Keeps the ready task from running against an adapter that is being replaced or paused.
    */
   private void detachListeners() {
      this.emmaTracker.cancelRunWhenDocumentAvailable(this.mainHandler);
      this.locationManager.unsubscribe(this.mainHandler);
   }

   @SuppressWarnings("unchecked")
   private void restoreIntents(Bundle bundle) {
      // A missing entry gives an empty map. Each restored intent gets this context's class loader
      // so its extras can be read back.
      HashMap<SearchViewState, Intent> savedIntents = (HashMap<SearchViewState, Intent>) bundle.getSerializable("com.selvimex.core.android.search.fragment.SearchResultsFragment.INTENT_HASHMAP_KEY");
      this.intentsByType = savedIntents;
      if (savedIntents == null) {
         this.intentsByType = new HashMap<>();
      } else {
         for (Map.Entry<SearchViewState, Intent> entry : savedIntents.entrySet()) {
            entry.getValue().setExtrasClassLoader(this.getContext().getClassLoader());
         }
      }
   }

   /**
    * UNKNOWN shares the company text. Any other unlisted type keeps the previous text, which
    * applySort uses in its DEFAULT toast.
    */
   private void setSearchButtonText(SearchViewState viewState) {
      DisplayType displayType = viewState.getDisplayType();
      switch (displayType) {
      case YP:
      case UNKNOWN:
         this.activeSearchButtonText = this.getActivity().getString(R.string.active_search_button_company);
         break;
      case WEBSHOP:
         this.activeSearchButtonText = this.getActivity().getString(R.string.active_search_button_webshops);
         break;
      case WP:
         this.activeSearchButtonText = this.getActivity().getString(R.string.active_search_button_person);
         break;
      case GEO:
         this.activeSearchButtonText = this.getActivity().getString(R.string.active_search_button_location);
         break;
      default:
         break;
      }
   }

   private void saveIntents(Bundle bundle) {
      bundle.putSerializable("com.selvimex.core.android.search.fragment.SearchResultsFragment.INTENT_HASHMAP_KEY", this.intentsByType);
   }

   /**
    * The toast formats the sorting_base string with the chosen label and renders it as HTML.
    * scrollToTop is set only after the sort call succeeds, so an SQLException leaves it unchanged.
    * A sort type outside the four handled ones throws Error.
    */
   private void applySort(SortType type, boolean showToast) {
      String sortText = this.getActivity().getResources().getString(R.string.sorting_base);

      try {
         switch(type) {
         case ALPHABETICALLY:
            if (showToast) {
               Toast.makeText(this.getActivity(), Html.fromHtml(String.format(sortText, this.getActivity().getResources().getString(R.string.sorting_alphabetic_on))), Toast.LENGTH_SHORT).show();
            }

            this.sortAlphabetically();
            break;
         case PROXIMITY:
            if (showToast) {
               Toast.makeText(this.getActivity(), Html.fromHtml(String.format(sortText, this.getActivity().getResources().getString(R.string.sorting_proximity_on))), Toast.LENGTH_SHORT).show();
            }

            this.sortByProximity();
            break;
         case RATING:
            if (showToast) {
               Toast.makeText(this.getActivity(), Html.fromHtml(String.format(sortText, this.getActivity().getResources().getString(R.string.sorting_rating_on))), Toast.LENGTH_SHORT).show();
            }

            this.sortByRating();
            break;
         case DEFAULT:
            if (showToast) {
               Toast.makeText(this.getActivity(), Html.fromHtml(String.format(sortText, this.activeSearchButtonText)), Toast.LENGTH_SHORT).show();
            }

            this.sortByDefault();
            break;
         default:
            throw new Error("Invalid sort type");
         }

         this.scrollToTop = true;
      } catch (SQLException e) {
         e.printStackTrace();
         CoreLog.info("CORE_SEARCH_RESULTS_FRAGMENT", "could not sort list:" + e.getMessage());
      }

   }

   private void scrollToTop() {
      this.getListView().setSelection(0);
   }

   /**
    * Leaves activeSearch unchanged. The requested state is posted as a TargetHolder on the event
    * bus.
    */
   private void forceNewSearch(SearchViewState viewState) {
      Intent intent = new Intent("com.selvimex.core.android.search.fragment.SearchResultsFragment.ForceNewSearchAction");
      SearchSortTypes.putSortType(intent, viewState.getSortOrder());
      CoreSearchResult.DisplayType.setDisplayTypeOnIntent(intent, viewState.getDisplayType());
      SearchIntents.setMapCenter(intent, this.getSearchLocation());
      this.setLocationOnIntent(intent);
      CoreApplication.getEventBus().post(new TargetHolder(viewState));
   }

   /**
    * Acts only when the active intent has persisted results. A database error leaves the list
    * null, which counts as empty and removes the panel. A non-empty list is shown only if no panel
    * is inflated yet.
    */
   private void loadPersistedResults(long resultId) {
      if (PersistingXISearchService.hasPersistedResults(this.getActiveIntent())) {
         List<Foodie> foodies = null;

         try {
            foodies = this.queryFoodieList(resultId);
         } catch (SQLException e) {
            CoreLog.logThrowable("CORE_SEARCH_RESULTS_FRAGMENT", "Problem retrieving results from DB", e);
         }

         if (!CollectionUtil.isEmpty(foodies)) {
            if (!this.listPanel.isInflated()) {
               this.showResults(foodies);
            }
         } else {
            this.hideListPanel();
         }

      }
   }

   /**
    * Removes any previous panel before adding the newly inflated one, so the header container
    * holds at most one inspiration view.
    */
   private void showResults(List<Foodie> foodies) {
      this.hideListPanel();
      this.addPanelView(this.listPanel.inflateView(foodies, this.getActiveIntent()));
      this.listPanel.setInflated(true);
   }

   private List<Foodie> queryFoodieList(long id) throws SQLException {
      CoreSearchResult searchResult = this.databaseController.getHelper().getCoreSearchResultDao().queryForId(id);
      return searchResult.getFoodieList();
   }

   /**
    * When the list adapter implements RowCounter, its result count is used; otherwise the full
    * count is used. For example, with 20 rows, 57 hits in proximity and 20 per page, 20 < 57 and
    * 20 % 20 == 0, so more pages are offered. With 45 rows, 45 % 20 = 5, so the last page was
    * partial and paging stops.
    */
   private void updateHasMore() {
      try {
         if (this.dataLoaded) {
            CoreSearchResult result = this.databaseController.getHelper().getCoreSearchResultDao().queryForId(this.getSearchResultId());
            ListAdapter adapter = this.getListAdapter();
            int rowCount;
            if (adapter instanceof RowCounter) {
               rowCount = ((RowCounter)adapter).getResultCount();
            } else {
               rowCount = adapter.getCount();
            }

            boolean hasMoreOnServer = rowCount < result.getTotalNumberOfHitsInProximity();
            this.hasMore = hasMoreOnServer;
            Intent intent = this.getActiveIntent();
            if (intent != null) {
               // The non-short-circuit & evaluates both sides. An active intent tightens the
               // server-count check with the full-page rule.
               this.hasMore = hasMoreOnServer & rowCount % SearchIntents.getItemsPerPage(intent) == 0;
            }
         } else {
            this.hasMore = false;
         }
      } catch (SQLException e) {
         CoreLog.info("CORE_SEARCH_RESULTS_FRAGMENT", "Error while getting number of company rows for search result: " + e.getMessage());
         this.hasMore = false;
      }

   }

   /**
    * An initial or fresh search discards the results kept for every other state before storing
    * under a clone of activeSearch.
    */
   private void storeIntent(Intent intent) {
      if (SearchIntents.getInitialSearch(intent) || PersistingXISearchService.isFreshSearch(intent)) {
         this.intentsByType.clear();
      }

      this.intentsByType.put(this.activeSearch.clone(), intent);
   }

   /**
    * Only an initial search clears the map here. addProximityResult passes a non-initial copy, so
    * storing it keeps the other states.
    */
   private void storeIntentForType(Intent intent, SearchViewState viewState) {
      if (SearchIntents.getInitialSearch(intent)) {
         this.intentsByType.clear();
      }

      this.intentsByType.put(viewState, intent);
   }

   /**
    * The result id comes from the active intent, not from viewState. Callers therefore set
    * activeSearch before calling this.
    */
   private CoreSearchLoaderFactory<? extends CoreSearchResultEntity, String> createLoaderFactory(SearchViewState viewState) {
      DisplayType displayType = viewState.getDisplayType();
      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Creating loader for " + displayType.toString());
      return CoreSearchLoaderFactory.create(this.getActivity(), this.databaseController.getHelper(), this.searchQueryHelper, this.getSearchResultId(), displayType);
   }

   public static void putSearchIntent(Bundle bundle, Intent intent) {
      bundle.putParcelable("com.selvimex.core.android.search.fragment.SearchResultsFragmentBase.SEARCH_INTENT_ARGUMENT_KEY", intent);
   }

   /**
    * Banner ads are sized by the cursor's row count when banners are enabled. The adapter class
    * follows the display type, and UNKNOWN is rejected. Debug settings and the ads flag are
    * applied before the EndlessAdapter wraps the result. SQLException is rethrown unchecked.
    */
   private void createAdapter(Cursor cursor) {
      try {
         long searchId = this.getSearchResultId();
         int count = cursor.getCount();
         List adList = null;
         if (this.featureFlags.isBannersEnabled()) {
            adList = this.companyRows.createBannerAds(this.searchQueryHelper, this.getSearchResultId(), count);
         }

         switch(this.activeSearch.getDisplayType()) {
         case WP:
            this.resultAdapter = new SearchResultListPersonAdapter(this.getActivity(), this.getDetailContainer(), this.getPoiDetailContainer(), cursor, this.searchQueryHelper, searchId, this.databaseController.getHelper(), this.onResultClicked, adList, this);
            break;
         case YP:
         case WEBSHOP:
         case UNKNOWN:
            if (this.activeSearch.getDisplayType() == DisplayType.UNKNOWN) {
               throw new IllegalStateException("Illegal active search type");
            }

            this.resultAdapter = new CompanyResultAdapter(this.getActivity(), this.getDetailContainer(), this.getPoiDetailContainer(), cursor, this.searchQueryHelper, searchId, this.activeSearch.getDisplayType() == DisplayType.WEBSHOP, this.databaseController.getHelper(), this.imageCache, this.onResultClicked, adList, this, this.createIconProvider());
            break;
         case GEO:
            this.resultAdapter = new PlaceResultAdapter(this.getActivity(), this.getDetailContainer(), this.getPoiDetailContainer(), cursor, this.searchQueryHelper, searchId, this.databaseController.getHelper(), this.onResultClicked, this, this.isOfferAdSearchPending(), new PlaceResultAdapter.MoreRowListener() {
               @Override
               public void onMoreClick() {
                  CoreApplication.getEventBus().post(new Fetcher());
               }
            });
         }

         this.resultAdapter.setLocationEnabled(this.settings.isCompanyDebugInfoEnabled());
         this.resultAdapter.setCompactMode(this.settings.isFakeIncomingCallEnabled());
         if (this.featureFlags.isAdsEnabled()) {
            this.resultAdapter.onBannerMarker(this);
         } else {
            this.resultAdapter.setShowAds(false);
         }

         this.createPendingAdapter(this.resultAdapter);
      } catch (SQLException e) {
         throw new RuntimeException("resumed company fragment with no ID");
      }

   }

   /**
    * Requires the host to be a MapActivity. It stores on the intent the layout mode derived from
    * whether location is enabled.
    */
   private void setLocationOnIntent(Intent intent) {
      MobileLayoutMode mode = MobileLayoutMode.create(((MapActivity)this.getActivity()).isLocationEnabled());
      SearchIntents.setAction(intent, mode);
   }

   /**
    * Listeners are detached first so the ready task cannot touch the adapter being dropped. The
    * nulled field makes the next onLoadFinished build a new adapter, and pending image downloads
    * are cancelled.
    */
   private void destroyAdapter() {
      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "destroying adapter");
      this.detachListeners();
      if (this.resultAdapter != null) {
         this.resultAdapter.onHostPause();
         this.resultAdapter = null;
      }

      this.imageCache.cancelAll();
   }

   /**
    * Results replace the panel only while the view exists, and only when the search is neither
    * fresh nor exiting inspiration.
    */
   private boolean shouldShowResults(Intent intent) {
      return this.getView() != null && !PersistingXISearchService.isFreshSearch(intent) && !SearchIntents.getExitInspiration(intent);
   }

   /**
    * Tries the sorts in SortType declaration order and returns the first stored intent of the
    * given type, or null.
    */
   private Intent findIntentForType(DisplayType type) {
      SearchViewState viewState = new SearchViewState(SortType.DEFAULT, type);

      for (SortType sortType : SortType.values()) {
         viewState.setSortOrder(sortType);
         if (this.intentsByType.containsKey(viewState)) {
            return this.intentsByType.get(viewState);
         }
      }

      return null;
   }

   private boolean isSearchChanged(Intent intent) {
      String persistedSearchPhrase = SearchIntents.getSearchPhrase(intent);
      String searchPhrase = this.getCurrentSearchWord();
      // With no intent for the active state, searchPhrase is null, equalsIgnoreCase returns false,
      // and the phrase counts as different. "Pizza" against "pizza" counts as the same phrase.
      String currentVisibleFragment = this.searchInfo.getTopFragmentName();
      // The search counts as changed for a different phrase (ignoring case) or an initial search,
      // but never for a refresh; while a detail fragment is on top only an initial (newly typed)
      // search counts. Throws if the intent has no phrase.
      return (!persistedSearchPhrase.equalsIgnoreCase(searchPhrase) || SearchIntents.getInitialSearch(intent))
            && !SearchIntents.isRefreshSearch(intent)
            && (SearchIntents.getInitialSearch(intent) || !FragmentTransactions.isDetailFragment(currentVisibleFragment));
   }

   private long getSearchResultId() {
      return SearchIntents.getSearchResultId(this.getActiveIntent());
   }

   /**
    * The detail opens only after the map is ready and while transactionsBlocked is false.
    * SearchKey is posted right away, before the detail opens.
    */
   private void openCompanyDetail(final String selvimexId, final Location location, final String searchWord, final String geoSearchWord) {
      this.taskRunner.getMapController().runWhenReady(() -> {
         if (!transactionsBlocked) {
            CompanyDetailFragment.showCompanyDetailFromSearch((BaseFragmentActivity)this.getActivity(), this.getDetailContainer(), this.getPoiDetailContainer(), selvimexId, searchWord, geoSearchWord, this.getSearchResultId(), location, "PoiGroupCompany");
         }

      }, false);
      CoreApplication.getEventBus().post(new SearchKey(selvimexId));
   }

   private String getCurrentSearchWord() {
      Intent currentIntent = this.intentsByType.get(this.activeSearch);
      return currentIntent != null ? SearchIntents.getSearchPhrase(currentIntent) : null;
   }

   /**
    * Both words fall back to an empty string when the metadata query fails or returns null. The
    * display type selects the person, company or location detail, each opened after the map is
    * ready.
    */
   private void onItemSelected(final String selvimexId, final Location location) {
      String rawGeoSearchWord = "";
      String rawSearchWord = "";

      try {
         rawSearchWord = this.getSearchMetaData().getSearchWord();
      } catch (SQLException e) {
         // the search word is optional
      }

      String searchWord = StringUtils.defaultString(rawSearchWord);

      try {
         rawGeoSearchWord = this.getSearchMetaData().getGeoSearchWord();
      } catch (SQLException e) {
         // the geo search word is optional
      }

      String geoSearchWord = StringUtils.defaultString(rawGeoSearchWord);
      CoreLog.warn("CORE_SEARCH_RESULTS_FRAGMENT", "List item selected with selvimex id: %s for searchword: %s", selvimexId, searchWord);
      switch(this.activeSearch.getDisplayType()) {
      case WP:
         this.taskRunner.getMapController().runWhenReady(() -> {
            if (!transactionsBlocked) {
               PersonDetailFragment.newInstance((BaseFragmentActivity)this.getActivity(), this.getDetailContainer(), this.getPoiDetailContainer(), selvimexId, searchWord, this.getSearchResultId(), location);
            }

         }, false);
         break;
      case YP:
      case UNKNOWN:
      case WEBSHOP:
         this.openCompanyDetail(selvimexId, location, searchWord, geoSearchWord);
         break;
      case GEO:
         this.taskRunner.getMapController().runWhenReady(() -> {
            if (!transactionsBlocked) {
               LocationPoiFragment.newInstance((BaseFragmentActivity)this.getActivity(), this.getPoiDetailContainer(), this.getDetailContainer(), this.getPoiDetailContainer(), selvimexId, this.getSearchResultId(), false);
            }

         }, false);
         break;
      default:
         break;
      }

   }

   /**
    * A resource flag selects between OrgIconsBinder and the plain CompanyBinder.
    */
   private CompanyBinder createIconProvider() {
      return this.getResources().getBoolean(R.bool.organization_and_customer_icons_enabled) ? new OrgIconsBinder() : new CompanyBinder();
   }

   private int getDetailContainer() {
      return this.getArguments().getInt("com.selvimex.core.android.search.fragment.DetailContainer");
   }

   private void sortByDefault() throws SQLException {
      this.loaderFactory.setOrderDefault();
      this.restartLoader();
   }

   /**
    * Null unless the host is a MapActivity.
    */
   private Location getSearchLocation() {
      Location location = null;
      FragmentActivity activity = this.getActivity();
      if (activity != null && activity instanceof MapActivity) {
         location = ((MapActivity)activity).getLastLocation();
      }

      return location;
   }

   private void unregisterPreferenceListener() {
      this.settings.unregisterListener(this.preferenceListener);
   }

   private int getPoiDetailContainer() {
      return this.getArguments().getInt("com.selvimex.core.android.search.fragment.POIDetailContainer");
   }

   private void unregisterSearchReceiver() {
      this.getActivity().unregisterReceiver(this.searchReceiver);
      this.receiverRegistered = false;
   }

   private void unregisterSortReceiver() {
      LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.sortReceiver);
   }

   private Intent getSearchIntentArgument() {
      return (Intent)this.getArguments().getParcelable("com.selvimex.core.android.search.fragment.SearchResultsFragmentBase.SEARCH_INTENT_ARGUMENT_KEY");
   }

   /**
    * WEBSHOP searches leave the header untouched.
    */
   private void notifySearchIntent(Intent intent) {
      if (this.activeSearch.getDisplayType() != DisplayType.WEBSHOP) {
         this.headerController.applySearchResult(this.getSearchResultId(), intent);
      }

   }

   /**
    * Runs after every load. Both sources get mainHandler before init arms it with the ready task.
    */
   private void startLocationUpdates() {
      this.emmaTracker.runWhenDocumentAvailable(this.mainHandler);
      this.locationManager.subscribe(this.mainHandler);
      this.mainHandler.init(this.locationAndEmmaReadyTask, 2);
   }

   /**
    * The local-fallback flag makes rebuildLoaderForIntent keep the local order, and makes
    * applySortIntent sort locally. The non-initial flag stops storeIntent from clearing the map
    * and lets handleSearchCompleted proceed. The intent is stored under the failed state before
    * the sort and completion run.
    */
   private void handleCachedIntent(SearchViewState viewState, Intent intent, BroadcastReceiver receiver) {
      SearchIntents.setUseLocalSortFallback(intent, true);
      SearchIntents.setSortOrder(intent, viewState.getSortOrder());
      SearchIntents.setInitialSearch(intent, false);
      this.intentsByType.put(viewState, intent);
      this.applySort(viewState.getSortOrder(), false);
      this.handleSearchCompleted(intent, receiver);
   }

   /**
    * Clearing dataLoaded makes updateHasMore set hasMore to false, so paging stops until a load
    * finishes.
    */
   private void resetSearchState(Intent intent) {
      this.headerController.applySearchState(this.activeSearch);
      this.headerController.updateHitCounts();
      this.dataLoaded = false;
      this.pendingAdapter.hidePending();
      this.updateHasMore();
   }

   /**
    * Only persisting-search broadcasts qualify. A YP intent further needs a yp type of 0 or 3,
    * while other display types pass on the action alone.
    */
   protected boolean isSearchResultIntent(Intent intent) {
      boolean isSearchResultIntent = intent.getAction().equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
      if (isSearchResultIntent) {
         CoreSearchResult.DisplayType type = CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent);
         if (type == CoreSearchResult.DisplayType.YP) {
            int ypType = SearchIntents.getYpType(intent);
            isSearchResultIntent = ypType == 0 || ypType == 3;
         }
      }

      return isSearchResultIntent;
   }

   protected boolean isViewVisible(View view) {
      return ((VerticalMotionListView)this.getListView()).isInHeaderContainer(view);
   }

   /**
    * The first load builds the adapter, its metadata and the pending wrapper. Later loads swap the
    * cursor into the existing adapter. dataLoaded must be set before updateHasMore, or paging
    * would be disabled. A pending proximity sort is queued once here, after rows exist.
    */
   @Override
   public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onLoadFinished() start");
      this.sortingController.refreshList();
      this.setSearchButtonText(this.activeSearch);
      if (this.resultAdapter == null) {
         this.createAdapter(cursor);
         this.applyMetaData();
         this.setListAdapter(this.pendingAdapter);
      } else {
         this.resultAdapter.swapCursor(cursor);
      }

      this.showResultsForSearch(this.getSearchResultId());
      this.resultAdapter.notifyDataSetChanged();
      this.dataLoaded = true;
      this.pendingAdapter.hidePending();
      this.updateHasMore();
      if (this.scrollToTop) {
         this.scrollToTop();
      }

      this.startLocationUpdates();
      if (this.proximitySort) {
         this.sortByProximity();
         this.proximitySort = false;
      }

      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onLoadFinished() end");
   }

   /**
    * A failed query setup returns null to the LoaderManager.
    */
   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      try {
         CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onCreateLoader()");
         return this.loaderFactory.createLoader();
      } catch (SQLException e) {
         return null;
      }
   }

   /**
    * When an adapter is already set, it is removed while the header and footer are added and then
    * set again. Otherwise the views are simply added.
    */
   protected void addHeaders() {
      View header = this.createHeaderView();
      if (this.getListAdapter() != null) {
         this.setListAdapter(null);
         this.getListView().addHeaderView(header);
         this.addResultFooter();
         this.setListAdapter(this.pendingAdapter);
      } else {
         this.getListView().addHeaderView(header);
         this.addResultFooter();
      }

   }

   /**
    * The inspiration panel and the sort panel are not shown together; removePanelView reverses
    * both steps.
    */
   protected void addPanelView(View panel) {
      ((VerticalMotionListView)this.getListView()).addToHeaderContainer(panel);
      this.sortingSelectionController.setSortPanelVisible(false);
   }

   protected void removePanelView(View panel) {
      ((VerticalMotionListView)this.getListView()).removeFromHeaderContainer(panel);
      this.sortingSelectionController.setSortPanelVisible(true);
   }

   /**
    * Uses loader id 0, the same as initLoader, so the old load is discarded and onCreateLoader
    * asks the current loaderFactory again.
    */
   protected void restartLoader() {
      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "restartLoader()");
      this.getLoaderManager().restartLoader(0, null, this);
   }

   @Override
   public void onLoaderReset(Loader<Cursor> loader) {
      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onLoaderReset()");
      if (this.resultAdapter != null) {
         this.resultAdapter.swapCursor(null);
      }

   }

   /**
    * Called by the EndlessAdapter through loadMore and posts the active result id as a
    * TimestampHolder.
    */
   protected void postLoadMore() {
      CoreApplication.getEventBus().post(new TimestampHolder(this.getSearchResultId()));
   }

   /**
    * Copies the search word and geo search word from the stored metadata into the new adapter.
    * Failures are only logged.
    */
   protected void applyMetaData() {
      try {
         CoreSearchMetaData metaData = this.getSearchMetaData();
         this.resultAdapter.setGeoSearchWord(metaData.getGeoSearchWord());
         this.resultAdapter.setSearchWord(metaData.getSearchWord());
      } catch (SQLException e) {
         CoreLog.info("CORE_SEARCH_RESULTS_FRAGMENT", "setMetaData() failed: " + e.getMessage());
         e.printStackTrace();
      }

   }

   @Override
   public boolean hasMoreItems() {
      return this.hasMore;
   }

   /**
    * This fragment serves as the EndlessListener, supplying hasMoreItems and loadMore.
    */
   protected void createPendingAdapter(ListAdapter baseAdapter) {
      this.pendingAdapter = new EndlessAdapter(this.getActivity(), baseAdapter, R.layout.search_result_list_pending_row, this);
   }

   /**
    * The controllers' views are detached from any earlier parent first, because a rebuilt header
    * would otherwise give them a second parent.
    */
   protected View createHeaderView() {
      LinearLayout sortContainer = (LinearLayout)this.getActivity().getLayoutInflater().inflate(R.layout.result_list_header, null);
      this.headerController.detachViewFromParent();
      sortContainer.addView(this.headerController.getView());
      this.sortingSelectionController.detachViewFromParent();
      sortContainer.addView(this.sortingSelectionController.getView());
      return sortContainer;
   }

   @Override
   public void onSearchItemSelected(String selvimexId, String phoneNumber, String name, float rating) {
   }

   @Override
   public void loadMore() {
      this.postLoadMore();
   }

   protected void sortAlphabetically() throws SQLException {
      this.loaderFactory.setOrderAlphabetical();
      this.restartLoader();
   }

   /**
    * The headers are added before initLoader, so the first onLoadFinished sets the adapter on a
    * list that already has them. searchInfo, later used by isSearchChanged, comes from the
    * MapActivity.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.addHeaders();
      this.getLoaderManager().initLoader(0, null, this);
      this.scrollToTop = false;
      this.searchInfo = ((MapActivity)this.getActivity()).getFragmentController();
   }

   /**
    * Controllers are added before super.onCreate. The search intent from the arguments is stored
    * on first creation under the sort it was searched with, while a restored state keeps its saved
    * intents but resets the sort to DEFAULT.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Replaced by restoreIntents when state is restored; otherwise it receives the argument
      // intent.
      this.intentsByType = new HashMap<>();
      this.addController(this.headerController = new ActiveSearchSelectionController(this.getActivity()));
      this.addController(this.sortingSelectionController = new SortingSelectionController(this.getActivity()));
      this.addController(this.listPanel = new InspirationController(this.getActivity()));
      this.addController(this.sortingController = new SearchListController(this.getActivity()));
      if (savedInstanceState != null) {
         this.restoreIntents(savedInstanceState);
         DisplayType displayType = DisplayType.displayTypefromString(savedInstanceState.getString("com.selvimex.core.android.search.fragment.SearchResultsFragment.ACTIVE_SEARCH_KEY"));
         this.activeSearch = new SearchViewState(SortType.DEFAULT, displayType);
      } else {
         Intent searchIntent = this.getSearchIntentArgument();
         DisplayType displayType = CoreSearchResult.DisplayType.getDisplayTypeFromIntent(searchIntent);
         this.activeSearch = new SearchViewState(SearchIntents.getSortOrder(searchIntent), displayType);
         this.storeIntent(searchIntent);
         this.addProximityResult(searchIntent);
      }

      // These controllers are added after activeSearch is known. super.onCreate follows all
      // addController calls.
      this.addController(this.databaseController = new SearchDatabaseFragmentController(this.getActivity()));
      this.addController(this.imageCache = new DownloadController<>(this.getActivity()));
      this.addController(this.taskRunner = new MapListScrollBinder(this.getActivity(), 0, this.searchPanelHeight));
      super.onCreate(savedInstanceState);
      this.headerController.setTypeListener(this.displayTypeListener);
      this.searchQueryHelper = CoreSearchQueryHelper.getQueryHelper(this.getActivity());
      this.locationManager = new LocationServiceHelper(this.getActivity());
      this.emmaTracker = new EmmaConnection(this.getActivity());
      this.mainHandler = new CountdownRunnable();
      // Needs activeSearch and the stored intent from above, because the factory reads the active
      // result id.
      this.loaderFactory = this.createLoaderFactory(this.activeSearch);
      this.settings = new DeveloperSettings(CoreApplication.getAppContext());
      this.registerPreferenceListener();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      this.rootView = this.createContentView(inflater);
      return this.rootView;
   }

   /**
    * The search receiver may still be registered from onResume, since onPause leaves it in place.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.receiverRegistered) {
         this.unregisterSearchReceiver();
      }

      this.searchQueryHelper.close();
      this.setListAdapter(null);
      this.unregisterPreferenceListener();
   }

   @Override
   public void onDetach() {
      // Yield is posted and the map controller is marked destroyed before super.onDetach.
      this.notifyFragmentDetached();
      if (this.taskRunner != null && this.taskRunner.getMapController() != null) {
         this.taskRunner.getMapController().setDestroyed(true);
      }

      super.onDetach();
   }

   /**
    * Only the local sort receiver is removed here. Location and Emma listeners stop, and
    * FlagHolder(false) is posted. A loaded list is refreshed, and an existing adapter gets
    * onHostDestroy.
    */
   @Override
   public void onPause() {
      super.onPause();
      this.unregisterSortReceiver();
      this.detachListeners();
      this.locationManager.stopUpdates();
      this.emmaTracker.unbind();
      this.broadcastPaused();
      CoreApplication.getEventBus().post(new FlagHolder(false));
      if (this.dataLoaded) {
         this.sortingController.refreshList();
      }

      if (this.resultAdapter != null) {
         this.resultAdapter.onHostDestroy();
      }

   }

   @Override
   public void onResume() {
      // Header and sort controllers get the current state before super.onResume.
      this.headerController.applySearchState(this.activeSearch);
      this.sortingSelectionController.applySearchState(this.activeSearch);
      super.onResume();
      CoreLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onResume()");
      this.registerSortReceiver();
      if (!this.receiverRegistered) {
         this.registerSearchReceiver();
      }
      this.headerController.refreshSearchResult(this.getSearchResultId(), this.getActiveIntent());
      // The reload flag follows isRestarted. Nothing is sent when the active state has no stored
      // intent.
      this.broadcastResumed(this.activeSearch, this.isRestarted());
      if (this.pendingAdapter != null) {
         this.pendingAdapter.hidePending();
      }

      if (this.reloadOnResume) {
         this.reloadOnResume = false;
         // Rebuilds the loader factory through the map controller with a delay of 0, when onStart
         // found no active session.
         this.taskRunner.getMapController().runDelayed(0, () -> {
            this.loaderFactory = this.createLoaderFactory(this.activeSearch);
         });
      }

      CoreApplication.getEventBus().post(new FlagHolder(true));
      if (this.resultAdapter != null) {
         this.resultAdapter.onHostResume();
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Only the display type is saved, so onCreate restores with DEFAULT sort.
      outState.putString("com.selvimex.core.android.search.fragment.SearchResultsFragment.ACTIVE_SEARCH_KEY", this.activeSearch.getDisplayType().toString());
      this.saveIntents(outState);
   }

   @Override
   public void onStart() {
      super.onStart();
      CoreApplication.getEventBus().register(this.searchEventSubscriber);
      // Requires the host to be a MapActivity.
      this.reloadOnResume = !((MapActivity)this.getActivity()).isSessionActive();
   }

   @Override
   public void onStop() {
      super.onStop();
      CoreApplication.getEventBus().unregister(this.searchEventSubscriber);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.taskRunner.attachScrollListener(this.getListView());
      // The list view must implement OverScrollable and VerticalMotionListView, as both casts
      // assume.
      OverScrollable scrollable = (OverScrollable)this.rootView.findViewById(android.R.id.list);
      this.taskRunner.setHeaderView(scrollable.getView());
      this.sortingController.setupStates((VerticalMotionListView)scrollable, this.headerController, R.layout.panel_no_content_layout);
      this.sortingController.loadPanel();
      // Injection happens only here, so the injected fields stay null until the view exists.
      CoreApplication.getComponent().inject(this);
   }

   protected void sortByDistance(Location location) throws SQLException {
      this.loaderFactory.setOrderDistance(location);
      this.restartLoader();
   }

   protected ViewGroup createContentView(LayoutInflater inflater) {
      return (ViewGroup)inflater.inflate(R.layout.search_results_fragment_layout, null);
   }

   /**
    * Does not sort immediately. The list is ordered when locationManager runs sortByLocationTask.
    */
   protected void sortByProximity() {
      this.locationManager.subscribe(this.sortByLocationTask);
   }

   protected void sortByRating() throws SQLException {
      this.loaderFactory.setOrderRating();
      this.restartLoader();
   }

   protected CoreSearchMetaData getSearchMetaData() throws SQLException {
      return this.searchQueryHelper.getMetaDataForSearchResult(this.getSearchResultId());
   }

   /**
    * Opens the route after the map is ready, passing longitude before latitude as openRouteTo
    * expects.
    */
   @Override
   public void onLocationResult(final int placeId, final int poiId, final Location location, final String destinationName) {
      this.taskRunner.getMapController().runWhenReady(() -> {
         RouteSearchFragment.openRouteTo((BaseFragmentActivity)this.getActivity(), placeId, poiId, location.getLongitude(), location.getLatitude(), destinationName, false);
      }, false);
   }

   /**
    * Null when no intent is stored for the active state.
    */
   protected Intent getActiveIntent() {
      return this.intentsByType.get(this.activeSearch);
   }

   /**
    * Returns whatever dismissSelection on the inspiration controller returns.
    */
   public boolean isPanelShown() {
      return this.listPanel.dismissSelection();
   }

   @Override
   public void onAllLoaded() {
   }
}
