/*
 * Runs the main map screen. onCreate first checks for a consent decision. Without one it starts
 * the consent activity and finishes. With one it builds the dependency-injection components,
 * registers event-bus subscribers, creates and registers controllers, and then wires the layout
 * views, the search fragment, the map fragment and the permission requests. Events posted on the
 * application event bus reach the subscriber objects, which either drive controllers or push
 * fragments onto the discover container with a back-stack entry. The name of the top back-stack
 * entry, "MAP_FRAGMENT" for the map, tells whether the map is on top. Subscribers and the local
 * broadcast receiver are registered and unregistered in matching lifecycle pairs:
 * onCreate/onDestroy, onStart/onStop and onResume/onPause.
 */
package com.selvimex.core.android.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.R;
import com.selvimex.core.android.controller.BackStackTracker;
import com.selvimex.core.android.controller.ContainerController;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.controller.StatusHolder;
import com.selvimex.core.android.intents.deeplink.DeepLinkController;
import com.selvimex.core.android.droppin.showonmap.ShowOnMapFragmentFactory;
import com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent;
import com.selvimex.core.android.droppin.showonmap.di.ShowOnMapProvider;
import com.selvimex.core.android.droppin.showonmap.di.StringHelperModule;
import com.selvimex.core.android.events.ForceHolder;
import com.selvimex.core.android.events.Legend;
import com.selvimex.core.android.events.LocationHolder;
import com.selvimex.core.android.events.Marker;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.events.ResultEvent;
import com.selvimex.core.android.events.Ticket;
import com.selvimex.core.android.images.gallery.view.GalleryFragment;
import com.selvimex.core.android.search.result.ClickLogEntry;
import com.selvimex.core.android.gdpr.CoreConsentActivity;
import com.selvimex.core.android.generic.SlidingRelativeLayout;
import com.selvimex.core.android.generic.flags.BooleanPair;
import com.selvimex.core.android.launcher.SlidingMenuFragment;
import com.selvimex.core.android.launcher.menu.LauncherController;
import com.selvimex.core.android.launcher.menu.LauncherMenuController;
import com.selvimex.core.android.launcher.menu.MenuSelectionController;
import com.selvimex.core.android.launcher.menu.SlidingMenuController;
import com.selvimex.core.android.launcher.history.HistoryFragment;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationCallback;
import com.selvimex.core.android.logging.tns.TNSLoggingController;
import com.selvimex.core.android.login.LoginUrlBuilder;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.map.support.DropPinController;
import com.selvimex.core.android.map.support.IntroRevealAnimator;
import com.selvimex.core.android.map.geometry.PlaceGeometryPresenter;
import com.selvimex.core.android.map.model.LocationPoint;
import com.selvimex.core.android.map.search.facade.SearchFacade;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.fragment.PlayServicesErrorDialogFragment;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.map.di.MapModule;
import com.selvimex.core.android.map.command.MapCommand;
import com.selvimex.core.android.map.command.TargetHolder;
import com.selvimex.core.android.map.command.TimedValue;
import com.selvimex.core.android.droppin.ui.DropPinFragment;
import com.selvimex.core.android.droppin.ui.WikipediaFragment;
import com.selvimex.core.android.network.broadcast.SearchBroadcastController;
import com.selvimex.core.android.lookup.NumberLookupController;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.orm.DatabaseCleanupController;
import com.selvimex.core.android.calllog.dialog.OverlayPermissionDialogFragment;
import com.selvimex.core.android.panel.SlidingPanelController;
import com.selvimex.core.android.permission.guide.PermissionGuideFactory;
import com.selvimex.core.android.proposition.map.PropositionEventPoster;
import com.selvimex.core.android.proposition.component.PropositionComponent;
import com.selvimex.core.android.proposition.component.PropositionModule;
import com.selvimex.core.android.util.result.ActionResult;
import com.selvimex.core.android.proposition.activity.PropositionActivity;
import com.selvimex.core.android.proposition.details.view.BaseTipDetailFragment;
import com.selvimex.core.android.proposition.details.view.DropPinEventDetailFragment;
import com.selvimex.core.android.proposition.details.view.ProposalDetailFragment;
import com.selvimex.core.android.proposition.details.view.PropositionDetailFragment;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.routesearch.model.RouteEndpoint;
import com.selvimex.core.android.search.SearchCallback;
import com.selvimex.core.android.search.controller.FloatingSearchController;
import com.selvimex.core.android.search.controller.NewSearchController;
import com.selvimex.core.android.search.controller.SearchCompletionController;
import com.selvimex.core.android.search.controller.SearchPoiController;
import com.selvimex.core.android.search.controller.SlidingDrawerController;
import com.selvimex.core.android.search.controller.SlidingPanelFadeController;
import com.selvimex.core.android.search.controller.SearchBarController;
import com.selvimex.core.android.search.model.SearchFlags;
import com.selvimex.core.android.search.home.SearchFragment;
import com.selvimex.core.android.search.companydetail.DeferredQueryController;
import com.selvimex.core.android.searchhistory.placeholder.PlaceholderSearchHistory;
import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.showonmap.view.BaseShowOnMapFragment;
import com.selvimex.core.android.poi.holder.SplatterVisibility;
import com.selvimex.core.android.util.BoundingBoxHelper;
import com.selvimex.core.android.util.PackageInfoProvider;
import com.selvimex.core.android.util.ScreenUtils;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;

import permission.guide.PermissionGuideListener;
import permission.guide.PermissionGuideManager;
import permission.guide.PermissionRequest;
import tracking.model.TrafficSource;

/**
 * Activity that contain Map Fragment to show Map to End User
 *
 */
public class MapActivity extends AbstractMapActivity<MapFragment> implements SearchControllerProvider,
    DeepLinkController.Listener, SearchCallback, MapController.Listener,
    ComponentHolder<MapComponent>, ShowOnMapProvider, Refreshable, LocationCallback,
    PermissionGuideListener {

  /**
   * These two container ids travel together to the info page, route search, company detail,
   * container and search completion code. They are static so MapEventHandler can pass them without
   * holding its own copy.
   */
  public static final int resultDataContainer = R.id.result_data_container;
  public static final int resultFragmentContainer = R.id.result_fragment_container;

  private NumberLookupController locationController;

  private SlidingPanelController slidingPanelController;

  private com.selvimex.core.android.search.controller.SlidingPanelController topBarController;

  private SlidingPanelFadeController brandPanelController;

  private FloatingSearchController floatingSearchController;

  private SearchPoiController searchFeatureController;

  private BackStackTracker fragmentController;

  private ContainerController containerController;

  private SearchCompletionController searchResultsController;
  private NewSearchController newSearchController;
  private DropPinController dropPinController;
  PropositionEventPoster propositionHandler;

  private SplatterVisibility sessionController;

  private StatusHolder featureController;

  private IntroRevealAnimator mapOverlayController;

  private ShowOnMapFragmentFactory showOnMapFactory;

  DeveloperSettings developerSettings;

  RevGeocodeRepository dropPinProvider;

  private PermissionGuideManager permissionHelper;
  /**
   * Set by MapEventHandler when it shows a Play services resolution or error dialog, so later
   * connection failures open no second dialog until resetErrorDialog clears it. It is
   * package-private for that access.
   */
  boolean errorDialogShowing = false;
  SearchFacade mapPoiHandler;
  private PlaceGeometryPresenter mapStateHolder;
  private MapComponent nearMeComponent;
  private ShowOnMapComponent showOnMapComponent;
  private PropositionComponent proposalComponent;
  private SlidingDrawerController searchPanelController;
  private DeferredQueryController searchFragmentController;
  private LauncherController launcherViewController;
  SlidingMenuController slidingMenuController;
  private MenuSelectionController launcherPanelController;
  LauncherMenuController launcherMenuController;
  private SearchFragment searchFragment;

  /**
   * Registered in onStart and unregistered in onStop, so login, search and proposition events are
   * only handled while the activity is started.
   */
  private AbstractLoginActivity.EventSubscriber loginEventHandler = new MapEventHandler(this);

  /**
   * Registered in onCreate after injection and unregistered in onDestroy. Each onEventMainThread
   * method is picked by the type of the posted event.
   */
  private Node mainEventSubscriber = new Node() {


    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(Ticket updated) {
      // Both a Ticket and a Legend event bring the map back to the top of the back stack.
      showMapFragmentIfNeeded();
    }


    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(Legend typesUpdatedEvent) {
      showMapFragmentIfNeeded();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(BooleanPair showFab) {
      // first decides whether the button should show at all, and second decides whether it shows
      // now or after a timer. For example, (true, true) shows it at once, (true, false) starts the
      // timer, and (false, anything) hides it.
      if (showFab.first) {
        if (showFab.second) {
          floatingSearchController.setVisible(true);
        } else {
          floatingSearchController.startTimer();
        }
      } else {
        floatingSearchController.setVisible(false);
      }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(SearchFlags collapse) {
      slidingPanelController.updateCollapse(collapse.primary, collapse.secondary);
      // dropPinController exists only when drop pin is enabled in resources, so every use checks
      // it for null.
      if (dropPinController != null) {
        dropPinController.reset();
      }
    }

    /** A picked company or person suggestion opens its info page, a picked place its place page. */
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(com.selvimex.core.android.search.home.SearchResultEvent event) {
      if (!event.hasPlaceResult()) {
        com.selvimex.core.android.util.InfoPageLauncher.showInfoPage(event.suggestionId, event.text, event.searchText, MapActivity.this,
            resultDataContainer, resultFragmentContainer);
      } else { // the page takes its places from the sticky holder; an id that matches none shows the first
        // The sticky holder carries a one-element list with the picked place, so the place page
        // finds exactly this place.
        CoreApplication.getEventBus().postSticky(new com.selvimex.core.android.events.ControllerHolder(new com.selvimex.core.android.search.controller.SearchPoiController.PoiResults(
            java.util.Collections.singletonList(event.result.place), 0L, com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType.GEO, event.result.title)));
        com.selvimex.core.android.poi.LocationPoiFragment.newInstance(MapActivity.this, resultFragmentContainer, resultDataContainer, resultFragmentContainer, "", 0L, false);
      }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(ResultEvent event) {
      // Only a null result triggers the long-hold post on the back-stack tracker. A non-null
      // result is left alone here.
      if (event.getResult() == null) {
        fragmentController.postPoiGroupLongHold();
      }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(LocationHolder event) {
      // The debug box is drawn into the parent of the sliding menu container, over the map
      // fragment, for the bounds carried by the event.
      View view = findViewById(R.id.sliding_menu_container);
      BoundingBoxHelper.drawDebugBox((ViewGroup) view.getParent(), mapFragment, event);
    }


    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(TargetHolder event) {

      // The current location is wrapped only when one is known. Otherwise the drop pin fragment
      // gets null.
      LocationPoint shallowLocation = null;
      if (locationHelper.getLocation() != null) {
        shallowLocation = new LocationPoint(locationHelper.getLocation());
      }

      DropPinFragment pinFragment = DropPinFragment.newInstance(event.target, shallowLocation);

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // Setting enter, exit, pop-enter and pop-exit makes the back press fade as well.
      transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
      // The data and result fragments are removed in the same transaction that adds the drop pin.
      // Popping this back-stack entry reverses the whole transaction and brings them back.
      FragmentTransactions.removeDataFragment(transaction, fragmentManager);
      FragmentTransactions.removeResultFragment(transaction, fragmentManager);
      transaction.add(R.id.discover_near_me_container, pinFragment, DropPinFragment.TAG);
      transaction.addToBackStack(DropPinFragment.TAG);
      transaction.commit();

      // The controller is reset once a pin fragment has been opened.
      if (dropPinController != null) {
        dropPinController.reset();
      }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(TimedValue data) {
      WikipediaFragment.newInstance(MapActivity.this, R.id.wikipedia_container, data.timestamp);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(RouteEndpoint routeTo) {

      RouteSearchFragment.openRouteTo(MapActivity.this, resultDataContainer,
          resultFragmentContainer, routeTo.place.getLatitude(), routeTo.place.getLongitude(), routeTo.label, false);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(MapCommand result) {

      // The factory is created on the first MapCommand and reused afterwards.
      if (showOnMapFactory == null) {
        showOnMapFactory = new ShowOnMapFragmentFactory();
      }
      BaseShowOnMapFragment fragment = showOnMapFactory.createFragment(result);

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
      FragmentTransactions.closeDropPinFragment(transaction, getSupportFragmentManager());
      // One string serves as both the fragment tag and the back-stack name, so the fragment can be
      // found and popped by that name.
      transaction.add(R.id.discover_near_me_container, fragment,
          "com.selvimex.core.android.droppin.showonmap.BaseMultipleItemDropPinShowOnMapFragment");
      transaction.addToBackStack("com.selvimex.core.android.droppin.showonmap.BaseMultipleItemDropPinShowOnMapFragment");
      transaction.commit();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PoiGroupHolder group) {
      // Only the group named "PoiGroupLongHold" resets the drop pin. Other groups are ignored
      // here.
      if (group.groupName.equals("PoiGroupLongHold")) {
        if (dropPinController != null) {
          dropPinController.reset();
        }

      }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PlaceholderSearchHistory item) {
      HistoryFragment.newInstance(MapActivity.this);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(ActionResult action) {
      // When logged in, type 0 opens the target list and type 1 opens a tip location with the
      // action data. Any other type does nothing. When logged out, type 1 maps to ADD_PROPOSITION
      // and any other type to PROPOSITIONS, and the data rides along in the login request.
      if (loginController.isLoggedIn()) {
        switch (action.type) {
          case 0:
            PropositionActivity.startWithTargetList(MapActivity.this);
            break;

          case 1:
            PropositionActivity.startWithTipLocation(MapActivity.this, action.data);
            break;
        }

      } else {
        LoginSource loginOrigin = action.type == 1 ? LoginSource.ADD_PROPOSITION : LoginSource.PROPOSITIONS;
        CoreApplication.getEventBus().post(new LoginRequiredEvent(loginOrigin, action.data));
      }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(ClickLogEntry entry) {

      GalleryFragment gallery = GalleryFragment.newInstance(entry.href, entry.label, entry.searchLogData, entry.companyLogData);

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // Only enter and exit animations are given, so popping this entry runs without a custom
      // animation.
      transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

      // The sliding result list is closed in the same transaction, so back brings it back together
      // with removing the gallery.
      FragmentTransactions.closeSlidingFragment(transaction, fragmentManager);
      transaction.add(R.id.discover_near_me_container, gallery, GalleryFragment.TAG);
      transaction.addToBackStack(GalleryFragment.TAG);
      transaction.commit();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(com.selvimex.core.android.search.result.SearchResult2 result) {
      // This is the gallery from the gallery package, not the images gallery above. It opens at
      // result.index within result.items.
      com.selvimex.core.android.gallery.GalleryFragment fragment = com.selvimex.core.android.gallery.GalleryFragment.newInstance(result
          .items, result.query, result.logData, result.index);

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // It slides in from the right, and back slides it out to the right again.
      transaction.setCustomAnimations(R.anim.slide_in_from_right,
          R.anim.slide_out_to_right, R.anim.slide_in_from_right, R.anim.slide_out_to_right);
      FragmentTransactions.closeDropPinFragment(transaction, fragmentManager);
      transaction.add(R.id.discover_near_me_container, fragment, com.selvimex.core.android.gallery.GalleryFragment.CLASS_NAME);
      transaction.addToBackStack(com.selvimex.core.android.gallery.GalleryFragment.CLASS_NAME);
      transaction.commit();
    }
  };

  /**
   * Registered with registerSticky in onStart, so a Marker posted while the activity was stopped
   * is still delivered on the next start.
   */
  private Node stickyEventSubscriber = new Node() {

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(Marker event) {
      refreshMapFragment();
      // The sticky event is removed after handling, so a later registration does not refresh the
      // map for the same Marker again.
      CoreApplication.getEventBus().removeStickyEvent(event);
    }
  };
  /**
   * Registered in onResume and unregistered in onPause, so these local broadcasts only act while
   * the activity is in the foreground.
   */
  private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, Intent intent) {
      final String action = intent.getAction();
      // The three detail and show-on-map actions all lead to onMapDismissed. The number-lookup
      // action requests permissions and then may prompt for the overlay permission.
      if ("com.selvimex.core.android.detail.fragment.PersonDetailFragment".equals(action)
          || "com.selvimex.core.android.detail.fragment.CompanyDetailFragment".equals(action)
          || "com.selvimex.core.android.search.fragment.SearchResultFragment.ShowOnMapAction".equals(action)) {
        onMapDismissed();
      } else if ("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED".equals(action)) {
        permissionHelper.requestPermissions(new Runnable() {
          @Override
          public void run() {
            showOverlayPermissionDialog();
          }
        });
      }
    }
  };

  /**
   * Compares the name of the top back-stack entry with fragmentName. If reading the entry at count
   * - 1 throws IndexOutOfBoundsException, for example with an empty stack where the index is -1,
   * the entry stays null and the result is false.
   */
  private boolean isFragmentShown(String fragmentName) {
    final FragmentManager fm = getSupportFragmentManager();
    final int count = fm.getBackStackEntryCount();
    FragmentManager.BackStackEntry backStackEntry = null;
    boolean visibility = true;
    try {
      backStackEntry = fm.getBackStackEntryAt(count - 1);
    } catch (IndexOutOfBoundsException e) {
      // ignore
    }
    if (backStackEntry == null
        || !fragmentName.equals(backStackEntry.getName())) {
      visibility = false;
    }
    return visibility;
  }

  /**
   * Looks the search fragment up by tag and reports whether it still holds pending items.
   * closeTopScreen uses this as one way of consuming a back press.
   */
  private boolean hasSearchPendingItems() {
    SearchFragment search = (SearchFragment) getSupportFragmentManager().findFragmentByTag(
        "android.content.BroadcastReceiver.SearchFragment");
    return search.hasPendingItems();
  }

  /**
   * With flag 0 the pop is not inclusive: every entry above "MAP_FRAGMENT" is popped and that
   * entry stays. The pop is queued, so the back stack changes after this method returns.
   */
  private void showMapFragmentIfNeeded() {
    if (!isMapFragmentShown()) {
      final FragmentManager fm = getSupportFragmentManager();

      fm.popBackStack("MAP_FRAGMENT", 0);
      slidingPanelController.setResultsVisible(true);
    }
  }

  public boolean isLocationEnabled() {
    return mapController.isLocationEnabled();
  }

  public boolean isMapFragmentShown() {
    return isFragmentShown("MAP_FRAGMENT");
  }

  /**
   * Checks if the fragment holding the search result list is currently shown or not.
   */
  public boolean isSlidingFragmentShown() {
    return isFragmentShown("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
  }

  /**
   * Resets the boolean indicating that an error dialog is visible or not. Ensures to not invoke multiple error dialogs
   */
  public void resetErrorDialog() {
    errorDialogShowing = false;
  }

  /**
   * The actions here must match those checked in actionReceiver.onReceive. An action missing from
   * the filter never reaches it.
   */
  private void registerActionReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.selvimex.core.android.detail.fragment.PersonDetailFragment");
    filter.addAction("com.selvimex.core.android.detail.fragment.CompanyDetailFragment");
    filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ShowOnMapAction");
    filter.addAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED");
    LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
  }

  /**
   * Hands the search fragment to the query controller.
   */
  private void showSearchFragment() {
    searchFragmentController.setSearchCallback(searchFragment);
  }


  private void unregisterActionReceiver() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
  }


  @Override
  protected String buildLoginUrl(LoginSource source) {
    return LoginUrlBuilder.buildLoginUrl(source);
  }

  /**
   * Used only on a fresh start. On recreation onCreate fetches the restored fragment from its
   * container instead of creating a second one.
   */
  private void createSearchFragment() {
    searchFragment = SearchFragment.newInstance(this, R.id.search_fragment_container);
    showSearchFragment();
  }

  private void attachSlidingMenu() {
    // ViewGroup.addView rejects a child that already has a parent, so the menu view is detached
    // before it goes into the container.
    slidingMenuController.detachViewFromParent();
    ViewGroup container = (ViewGroup) findViewById(R.id.sliding_menu_container);
    container.addView(slidingMenuController.getView());
  }

  private void applyTopBarInset() {
    // From API 19 the top bar gets a top margin of the status bar height. Below API 19 it is left
    // unchanged.
    if (Build.VERSION.SDK_INT >= 19) {
      ScreenUtils.addStatusBarTopMargin(findViewById(R.id.selvimex_bar_container), this);
    }
  }

  private void refreshMapFragment() {
    showMapFragmentIfNeeded();
  }

  /**
   * Builds the near-me MapComponent from the builder registered for MapActivity with a MapModule.
   * It then derives the show-on-map and proposition subcomponents from it. getComponent,
   * getComponent2 and getProposalComponent return null until this has run; onCreate calls it right
   * after injection.
   */
  public void initNearMeComponents() {
    /* Nearme has its own injection scope */
    final ShowOnMapComponent.Builder component = (nearMeComponent = ((MapComponent.Builder) CoreApplication
        .getCoreApplication(this).builderFor(MapActivity.class)).module(new MapModule()).build())
        .getShowOnMapComponent();

    component.module(new StringHelperModule());
    showOnMapComponent = component.build();
    PropositionComponent.Builder builder = nearMeComponent.getPropositionComponentBuilder();
    builder.module(new PropositionModule());
    proposalComponent = builder.build();
  }


  @Override
  public void onCreate(final Bundle savedInstanceState) {

    // The consent check comes before any setup. Without a decision, skipSetup is set and
    // super.onCreate is still called, as an Activity requires. The consent screen is then started
    // and this activity finishes, and onDestroy skips releasing what was never registered.
    mapStore = new LookupSettings(getApplicationContext());
    if (!mapStore.isConsentDecisionMade()) {
      skipSetup = true;
      super.onCreate(savedInstanceState);
      final Intent intent = new Intent(getApplicationContext(), CoreConsentActivity.class);
      startActivity(intent);
      finish();
      return;
    }

    // Injection runs before the near-me components, the event subscriptions and all controllers.
    CoreApplication.getComponent().inject(this);
    initNearMeComponents();
    CoreApplication.getEventBus().register(mainEventSubscriber);

    // These controllers are created before super.onCreate. Controllers added after it take views
    // looked up with findViewById, which this method only calls after super.onCreate.
    addController(searchPanelController = new SlidingDrawerController(this));
    addController(slidingMenuController = new SlidingMenuController(this));
    addController(launcherViewController = new LauncherController(this));
    addController(launcherPanelController = new MenuSelectionController(this));
    addController(launcherMenuController = new LauncherMenuController(this));
    addController(searchFeatureController = new SearchPoiController(this));
    addController(searchFragmentController = new DeferredQueryController(this));

    addController(slidingMenuController = new SlidingMenuController(this));

    containerController = new ContainerController(this, resultDataContainer, resultFragmentContainer);
    mapStateHolder = new PlaceGeometryPresenter();
    propositionHandler = new PropositionEventPoster();

    addController(containerController);

    // Both holders listen on the event bus and are unregistered in onDestroy. isSessionActive
    // reads the visibility holder and isStatusActive reads the status holder.
    sessionController = new SplatterVisibility(false);
    CoreApplication.getEventBus().register(sessionController);
    featureController = new StatusHolder();
    CoreApplication.getEventBus().register(featureController);
    addController(searchResultsController = new SearchCompletionController(this,
        resultDataContainer, resultFragmentContainer));

    // The TNS logging controller is only added when the package reports logging as enabled.
    if (PackageInfoProvider.isLoggingEnabled(this)) {
      addController(new TNSLoggingController(this));
    }
    addController(new SearchBroadcastController(this));
    addController(new DeepLinkController(this, resultDataContainer,
        resultFragmentContainer));

    addController(new DatabaseCleanupController(this));

    addController(locationController = new NumberLookupController(this));

    addController(newSearchController = new NewSearchController(this));

    super.onCreate(savedInstanceState);
    // With readAgain false the developer-setting defaults are only written if defaults were never
    // set before, so values the user changed are kept.
    PreferenceManager.setDefaultValues(this, R.xml.developer_settings_preferences, false);

    // The launcher gets the drawer layout before the menu view is attached and the launcher view
    // is added.
    launcherViewController.setDrawer(slidingMenuController.getSlidingMenuLayout());

    attachSlidingMenu();

    SlidingUpPanelLayout slidePanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
    // The search panel controller binds to the sliding-up layout together with the result data
    // container.
    searchPanelController.bindPanel(slidePanel, resultDataContainer);

    addController(slidingPanelController = new SlidingPanelController(this));

    fragmentController = new BackStackTracker(getSupportFragmentManager(), this);
    addController(topBarController = new com.selvimex.core.android.search.controller.SlidingPanelController(getApplicationContext(),
        (SlidingRelativeLayout) findViewById(R.id.selvimex_bar_container), savedInstanceState));

    View introScreen = findViewById(R.id.intro_screen);
    // From API 19 a fade controller drives the brand panel. Below that, the intro screen is
    // shifted up by the status bar height instead.
    if (Build.VERSION.SDK_INT >= 19) {
      addController(brandPanelController = new SlidingPanelFadeController(getApplicationContext(),
          findViewById(R.id.brand_panel_container), savedInstanceState));
    } else {
      adjustViewMargin(introScreen);
    }
    // The intro reveal overlay is shown with a delay here. refreshMapOverlay shows it again on
    // request.
    mapOverlayController = new IntroRevealAnimator(introScreen, true);
    mapOverlayController.showDelayed();

    floatingSearchController = new FloatingSearchController(CoreApplication.getAppContext(),
        (FloatingActionButton) this.findViewById(R.id.floating_search_button),
        savedInstanceState);
    floatingSearchController.setListener(this);
    addController(floatingSearchController);

    // The drop pin controller exists only when the drop_pin_enabled resource is true. Every later
    // use checks for null.
    if (getResources().getBoolean(R.bool.drop_pin_enabled)) {
      dropPinController = new DropPinController(dropPinProvider);
    }


    // A null savedInstanceState means a fresh start. On recreation the fragment manager restores
    // fragments itself, so the search fragment and sliding menu are not created again.
    final boolean firstRun = savedInstanceState == null;

    if (firstRun) {
      SlidingMenuFragment.showSlidingMenu(this, false);
      createSearchFragment();

    } else {

      searchFragment = (SearchFragment) getSupportFragmentManager()
          .findFragmentById(R.id.search_fragment_container);
      showSearchFragment();
    }

    // Once the map fragment is initialised, the new-search controller takes its settings from
    // mapController, and mapController gets the sliding panel controller.
    initMapFragment(firstRun);
    newSearchController.setSettingsSource(mapController);
    mapController.setPanelController(slidingPanelController);
    addLauncherView();
    mapPoiHandler = new SearchFacade();
    applyTopBarInset();
    // permissionHelper is created before checkPermissions and before onRestoreInstanceState, which
    // runs after onCreate, restores its state into it.
    permissionHelper = new PermissionGuideManager(this);
    checkPermissions();
  }

  /**
   * Adds the sliding menu launcher to this activity.
   */
  private void addLauncherView() {
    ViewGroup container = (ViewGroup) findViewById(R.id.launcher_container);
    container.addView(launcherViewController.getView());
  }

  /**
   * Below API 19, shifts the view up by the height of the status bar.
   *
   * @param view View to add a top margin to
   */
  private void adjustViewMargin(View view) {
    // The status bar height is negated. For example, a 24 px bar gives a top margin of -24,
    // pulling the view up under the status bar.
    int size = ScreenUtils.getStatusBarHeight(this) * -1;

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
    params.setMargins(0, size, 0, 0);
  }

  /**
   * For Android 6 and up, prompts the user to grant the overlay permission
   */
  private void showOverlayPermissionDialog() {
    // Settings.canDrawOverlays exists only from API 23 (M), so the version is tested first. The
    // dialog appears only while the permission is missing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
      new OverlayPermissionDialogFragment().show(getSupportFragmentManager(), "overlay_permission");
    }
  }

  /**
   * Requests the permissions, then either prompts for the overlay permission or shows the number lookup dialog.
   */
  private void checkPermissions() {
    // Both branches request the location guide and differ only in what runs afterwards. With
    // lookup active, the overlay prompt follows. Otherwise the number-lookup dialog shows when the
    // first-run flag is set or no lookup decision exists, and the first-run flag is then cleared
    // so it does not show again for that reason.
    PermissionRequest request = PermissionGuideFactory.createLocationGuide();
    boolean lookupActive = mapStore.isLookupActive();
    if (lookupActive) {
      permissionHelper.requestPermissions(new Runnable() {
        @Override
        public void run() {
          showOverlayPermissionDialog();
        }
      }, request);
    } else {
      permissionHelper.requestPermissions(new Runnable() {
        @Override
        public void run() {
          if (mapStore.isFirstRunUpdated() || (!mapStore.isNumberLookupDecisionMade())) {
            locationController.showDialog();
            mapStore.setFirstRunUpdated(false);
          }
        }
      }, request);
    }
  }

  /**
   * The error code goes into the fragment arguments, which survive recreation of the dialog.
   */
  final void showPlayServicesErrorDialog(final int errorCode) {
    final PlayServicesErrorDialogFragment dialog = new PlayServicesErrorDialogFragment();
    final Bundle bundle = new Bundle();
    bundle.putInt("com.core.nautical.fragment.PlayServicesErrorDialogFragment.dialog_error", errorCode);
    dialog.setArguments(bundle);
    dialog.show(getSupportFragmentManager(), "PlayServicesErrorDialogFragment");
  }

  /**
   * Shows a full screen detail fragment.
   *
   * @param detailFragment to show
   */
  private void showDetailFragment(BaseTipDetailFragment detailFragment) {
    // The drop pin and sliding result fragments are closed in the same transaction. The detail
    // fragment's own tag names both the fragment and its back-stack entry.
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
    FragmentTransactions.closeDropPinFragment(transaction, getSupportFragmentManager());
    FragmentTransactions.closeSlidingFragment(transaction, getSupportFragmentManager());
    transaction.add(R.id.discover_near_me_container, detailFragment,
        detailFragment.getFragmentTag());
    transaction.addToBackStack(detailFragment.getFragmentTag());
    transaction.commit();
  }

  public void showPropositionDetail(String id) {
    showDetailFragment(PropositionDetailFragment.newInstance(id));
  }

  public void showDropPinDetail(String title, MapState state) {
    showDetailFragment(DropPinEventDetailFragment.newInstance(title, state));
  }

  public void showProposalDetail(String title, MapState state) {
    showDetailFragment(ProposalDetailFragment.newInstance(title, state));
  }

  @Override
  public void onDestroy() {
    // skipSetup is true when onCreate returned early for consent. Then nothing was registered and
    // permissionHelper is null, so this cleanup is skipped.
    if (!skipSetup) {
      CoreApplication.getEventBus().unregister(mainEventSubscriber);
      CoreApplication.getEventBus().unregister(sessionController);
      CoreApplication.getEventBus().unregister(featureController);
      CoreApplication.getEventBus().unregister(mapController);
      permissionHelper.release();
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Mirrors the registration in onResume. A pending drop pin request is cancelled while the
    // activity is not in the foreground.
    unregisterActionReceiver();
    getWindow().setBackgroundDrawable(null);
    if (dropPinController != null) {
      dropPinController.cancelRequest();
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Permission results go to the guide manager, which matches them by request code.
    permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    permissionHelper.restoreState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The search controller gets the current map view and bounding box calculator on each resume.
    newSearchController.setMapView(mapFragment.getMapView());
    newSearchController.setMapState(mapFragment.getBoundingBoxCalculator());

    registerActionReceiver();
    mapController.setSuggestController(getSearchState());
    mapController.setPanelController(slidingPanelController);
    final MapFragment mapFragment = (MapFragment)
        getSupportFragmentManager().findFragmentById(R.id.map_fragment_container);
    // The drop pin button is attached on each resume, but a place is only requested while the map
    // is the top back-stack entry.
    if (dropPinController != null) {
      dropPinController.attachButton((TextView) findViewById(R.id.discover_near_bottom_btn));
      if (isMapFragmentShown()) {
        dropPinController.requestPlace(mapController);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    permissionHelper.saveState(outState);
  }

  @Override
  protected void onStart() {
    // The login handler is registered before super.onStart and the sticky subscriber after it.
    // onStop unregisters both in the same positions.
    CoreApplication.getEventBus().register(loginEventHandler);
    super.onStart();
    CoreApplication.getEventBus().registerSticky(stickyEventSubscriber);
    CoreApplication.getTracker().trackSession(TrafficSource.DIRECT);
  }

  @Override
  protected void onStop() {
    CoreApplication.getEventBus().unregister(loginEventHandler);
    super.onStop();
    CoreApplication.getEventBus().unregister(stickyEventSubscriber);
    CoreApplication.getTracker().reset();
  }

  @Override
  public SlidingDrawerController getSearchController() {
    return searchPanelController;
  }

  @Override
  public void refresh() {
    // A place is only requested when both the drop pin controller and the map controller exist.
    if (dropPinController != null && mapController != null) {
      dropPinController.requestPlace(mapController);
    }
  }

  @Override
  public void postExpandedPanelState() {
    // ForceHolder(true) is posted only when the panel state is EXPANDED. Other states post
    // nothing.
    if (slidingPanelController.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
      CoreApplication.getEventBus().post(new ForceHolder(true));
    }
  }

  @Override
  public void onRejectClicked(int requestCode, boolean dontAsk) {
    // Both guide callbacks go to the permission manager: rejecting dismisses the guide, possibly
    // for good, and next retries the request.
    permissionHelper.onGuideDismissed(requestCode, dontAsk);
  }

  @Override
  public void onNextClicked(int requestCode) {
    permissionHelper.retryRequest(requestCode);
  }

  @Override
  public void onLocationChanged(Location location) {
    // location updates are not used here
  }

  /**
   * Called when a detail or show-on-map broadcast is received.
   */
  public void onMapDismissed() {
  }

  public Location getLastLocation() {
    return mapController.getLastLocation();
  }

  @Override
  public MapComponent getComponent2() {
    return nearMeComponent;
  }

  @Override
  public ShowOnMapComponent getComponent() {
    return showOnMapComponent;
  }

  @Override
  public boolean isMapEnabled() {
    return true;
  }

  @Override
  protected MapFragment createMapFragment() {
    return MapFragment.newInstance(this);
  }

  @Override
  public MapController getMapController() {
    return mapController;
  }

  @Override
  public boolean isStatusActive() {
    return featureController.isStatusOk();
  }

  @Override
  public void refreshMapOverlay() {
    mapOverlayController.show();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.map_activity_layout;
  }

  public boolean isSessionActive() {
    // A session counts as active when the visibility holder reports visible or a POI detail is
    // visible.
    return sessionController.isVisible() || isPoiDetailVisible();
  }

  public PropositionComponent getProposalComponent() {
    return proposalComponent;
  }

  @Override
  public void onQuery(String query) {
    searchFragmentController.setPendingQuery(query);
  }

  public MenuSelectionController getLauncherPanelController() {
    return launcherPanelController;
  }

  public BackStackTracker getFragmentController() {
    return fragmentController;
  }

  public PlaceGeometryPresenter getMapStateHolder() {
    return mapStateHolder;
  }

  public SearchBarController getSearchState() {
    // Delegates to the search fragment, so it needs searchFragment, which onCreate sets on both
    // fresh start and recreation.
    return searchFragment.getSuggestController();
  }

  @Override
  protected boolean closeTopScreen() {

    // close active container
    boolean eventHandled = false;

    // The launcher handles back only while the menu is open. If not handled there, pending search
    // items decide. For example, with the menu closed and no pending items, the result comes from
    // isDefaultBackHandled, which is false.
    if (slidingMenuController.isMenuOpen()) {
      eventHandled = launcherViewController.handleBackPress();
    }

    if (!eventHandled) {
      eventHandled = hasSearchPendingItems();
    }
    return !eventHandled ? isDefaultBackHandled() : eventHandled;
  }

  private boolean isDefaultBackHandled() {
    return false;
  }

  public DropPinController getDropPinController() {
    return dropPinController;
  }

  public com.selvimex.core.android.search.controller.SlidingPanelController getTopBarController() {
    return topBarController;
  }

  public SlidingPanelController getSlidingPanelController() {
    return slidingPanelController;
  }

  public LauncherMenuController getLauncherMenuController() {
    return launcherMenuController;
  }


}
