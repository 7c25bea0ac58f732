/*
 * Abstract base for a detail fragment that shows a record in a sliding panel over a map, driven by
 * bundle arguments (record id, location, search result id, POI group) and by bus events. Settings
 * arrive through a sticky bus subscription registered in onCreateView, and anything needing them
 * is queued through runWhenReady until then. A location set via setLocationAndShow flows through
 * handleLocation into a search request and a map waypoint broadcast; the broadcast is deferred to
 * onActivityCreated if the map controller is missing. Subscriptions and receivers are paired by
 * lifecycle: the settings subscriber in onCreateView/onDestroyView, the event subscriber in
 * onStart/onStop, and the search receiver in onResume/onPause. Subclasses supply the layout,
 * content view, contact, POI data and navigation hooks.
 */
package com.selvimex.core.android.detail;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.resources.IntegerResources;
import app.resources.ResourceIds;
import app.resources.StringIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contactsync.AddContactHelper;
import com.selvimex.core.android.controller.BaseDetailFragment;
import com.selvimex.core.android.controller.PanelController;
import com.selvimex.core.android.controller.StreetViewPreviewController;
import com.selvimex.core.android.infopage.DividerDrawable;
import com.selvimex.core.android.infopage.InfoPageItem;
import com.selvimex.core.android.infopage.TextHolder;
import com.selvimex.core.android.model.action.ActionListAdapter;
import com.selvimex.core.android.ui.dialog.companyevents.ExploreNearbyController;
import com.selvimex.core.android.ui.dialog.companyevents.StreetViewHelper;
import com.selvimex.core.android.detail.model.PhoneNumber2;
import com.selvimex.core.android.infopage.url.InfoPageUrlBuilder;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.events.Emitter;
import com.selvimex.core.android.events.ExpandedHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.events.RequestHolder;
import com.selvimex.core.android.events.ResultEvent;
import com.selvimex.core.android.events.SettingsWrapper;
import com.selvimex.core.android.events.Tracker;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.generic.MapTileCalculator;
import com.selvimex.core.android.generic.flags.BooleanPair;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.login.events.ResumeWriteReviewEvent;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.poi.PoiLabelHolder;
import com.selvimex.core.android.poi.SearchTarget;
import com.selvimex.core.android.routesearch.NearbyStationsListFragment;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.search.home.SearchResultEvent;
import com.selvimex.core.android.search.model.SearchEmptyMarker;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.map.scroll.MapListController;
import com.selvimex.core.android.slidingpanel.event.PanelAnchorEvent;
import com.selvimex.core.android.status.event.StatusChangedEvent;
import com.selvimex.core.android.map.command.TargetHolder;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.DisclaimerDialog;
import com.selvimex.core.android.util.NDriveNavigation;
import com.selvimex.core.android.util.ShareUtil;
import com.selvimex.core.android.util.TelephoneUtils;
import com.selvimex.core.android.widget.DetailListView;
import com.selvimex.core.android.widget.StatMapView;
import com.selvimex.core.android.widget.collapsible.OverScrollable;
import com.selvimex.core.android.widget.gesture.ScrollStateTracker;
import com.selvimex.core.android.widget.gesture.ScrollViewTracker;
import com.selvimex.core.android.widget.scrollingsearch.OverScrollView;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;
import com.google.i18n.phonenumbers.NumberParseException;

import de.greenrobot.event.EventBus;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.apache.commons.lang3.StringUtils;

/**
 * The fragment is its own scroll-state listener (wired in setScrollListener) and its own explore
 * listener (passed to mapController.bind in attachMapController).
 */
public abstract class DetailFragmentBase extends BaseDetailFragment implements ScrollStateTracker.ScrollStateListener, ExploreNearbyController.ExploreListener
{
/**
 * Callback contract with one method for a received Intent and one for a received Uri.
 */
public static interface UriIntentListener
{

	public abstract void onIntentReceived(Intent intent);

	public abstract void onUriReceived(Uri uri);
}

	/**
	 * Passed to TelephoneUtils.formatPhoneNumber for every phone row built in bindPhoneNumbers.
	 */
	protected boolean useLocalFormat;
	protected PanelController retryLayoutController;
	protected Settings settings;
	/**
	 * FIFO queue of work that reads settings; runWhenReady fills it while settings is null and
	 * settingsSubscriber drains it once settings arrive.
	 */
	protected Queue<Runnable> pendingActions;
	protected CoreSearchQueryHelper queryHelper;
	protected ExploreNearbyController mapController;
	protected LocationServiceHelper locationTracker;
	protected InfoPageUrlBuilder routeHelper;
	protected LayoutInflater inflater;
	protected View rootView;
	protected OverScrollView scrollView;
	protected View detailContainer;
	protected View retryMessageContainer;
	protected MapListController slidingPanelController;
	/**
	 * Set in onCreate from saved state or arguments; any value above zero counts as present, so
	 * the 0 returned for a missing key means absent.
	 */
	protected long searchDbId;
	/**
	 * Starts as one of two dimension resources chosen in onCreate, and updatePanelHeight
	 * overwrites it with the measured detail block height.
	 */
	protected int panelHeight;
	/**
	 * Set only through setCurrentLocation; used by the navigation task, the external navigation
	 * click, the street view lookup request and the nearby-stations fragment.
	 */
	private Location currentLocation;
	private StreetViewHelper busStationHelper;
	/**
	 * Set when a ResultEvent arrives while the panel is not collapsed, so the later COLLAPSED
	 * anchor event shows search results instead of broadcasting a POI click.
	 */
	private boolean pendingCollapse;
	private TextView companyNameView;
	private TextView companyAddressStreetView;
	private TextView companyAddressCityView;
	private View streetViewBlock;
	private ImageView streetViewImage;
	private StatMapView aerialView;
	private StreetViewLookupController streetView;
	/**
	 * True only when a location argument and a search result id exist and the group isn't the
	 * company splatter group; gates all panel anchor handling.
	 */
	private boolean locationAvailable;
	/**
	 * Set by handleLocation when the map controller doesn't exist yet; onActivityCreated posts the
	 * deferred update and clears it.
	 */
	private boolean pendingLocationUpdate;
	/**
	 * Once a long-hold ResultEvent is seen it stays set, and every later showSearchResults posts
	 * the long-hold group name in place of the real group.
	 */
	private boolean longHoldPressed;
	private Runnable initRouteHelperTask;
	private Runnable navigationUpdateTask;
	private BroadcastReceiver hafasResultReceiver;
	private Node settingsSubscriber;
	private Node eventSubscriber;

	public DetailFragmentBase()
	{
		useLocalFormat = false;
		pendingCollapse = false;
		pendingActions = new ArrayDeque<Runnable>();
		// Builds routeHelper from settings, so onCreate runs it through runWhenReady and it waits
		// for the first SettingsWrapper.
		initRouteHelperTask = new CountdownRunnable() {

			@Override
			public void run()
			{
				routeHelper = new InfoPageUrlBuilder(CoreApplication.getAppContext(), settings);
			}

		};
		// Reads settings and so is queued through runWhenReady by setCurrentLocation; it also
		// returns early if the subclass has no content view yet.
		navigationUpdateTask = new Runnable() {

			@Override
			public void run()
			{
				if (getContentView() == null)
					return;
				// Each of the three rows depends on its own flag, so any combination of bus
				// station, external navigation and in-app navigation rows can appear.
				if (settings.getAppSettings().isEnablePublicTransportationRoute() && LocationUtils.isValidLocation(currentLocation))
					showBusStation(currentLocation);
				if (NDriveNavigation.isNavigationEnabled())
					showNavigationRow();
				if (settings.getAppSettings().getRouteSettings().getSelvimexRouteSettings().isEnableSelvimexRoute())
					setupAppNavigation();
			}

		};
		// Handles the nearby-station search started by setBusStationClick, either with a toast
		// when nothing usable came back or by opening the nearby stations list.
		hafasResultReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Intents whose search state is not 1 are ignored before the action is even
				// checked.
				if (SearchErrors.getSearchState(intent) != 1)
					return;
				if (!"com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION".equals(intent.getAction()))
					return;
				// -66 is the fallback when the extra is missing and is treated below as "no
				// result".
				final long searchResultId = intent.getLongExtra("com.selvimex.core.android.search.service.SearchResultId", -66L);
				boolean noResult;
				// Any error flag, a no-hits flag or the missing-id sentinel all lead to the toast;
				// only a clean intent with a real id opens the list.
				if (!SearchErrors.hasError(intent) && !SearchErrors.getNoHitsError(intent) && -66L != searchResultId)
					noResult = false;
				else
					noResult = true;
				if (noResult)
				{
					Toast.makeText(getActivity(), StringIds.pubtrans_no_nearby_station, Toast.LENGTH_SHORT).show();
				} else
				{
					// The list fragment is opened only once the map controller reports ready, with
					// the captured result id and current location.
					slidingPanelController.getMapController().runWhenReady(new Callback() {

						@Override
						public void onDone()
						{
							NearbyStationsListFragment.newInstance((BaseFragmentActivity)getActivity(), getId(), currentLocation, searchResultId, getPoiSource().getLabel());
						}

					}, false);
				}
			}

		};
		// Registered with registerSticky in onCreateView, so the latest posted SettingsWrapper is
		// delivered at once on the main thread.
		settingsSubscriber = new Node() {

			public void onEventMainThread(SettingsWrapper settingswrapper)
			{
				settings = settingswrapper.getSettings();
				// Settings are assigned before draining, so each queued runnable sees non-null
				// settings; runnables queued during the drain also run, because polling continues
				// until the queue is empty.
				do
				{
					if (pendingActions.isEmpty())
						return;
					pendingActions.poll().run();
				} while (true);
			}

		};
		// Registered in onStart and unregistered in onStop, so these handlers only fire while the
		// fragment is started.
		eventSubscriber = new Node() {

			public void onEventMainThread(PanelAnchorEvent panelanchorevent)
			{
				// With no location available, panel anchor events are ignored entirely.
				if (locationAvailable)
				{
					if (panelanchorevent.panel == SlidingUpPanelLayout.PanelState.COLLAPSING)
						postCollapseEvent();
					else
					if (panelanchorevent.panel == SlidingUpPanelLayout.PanelState.COLLAPSED)
					{
						// COLLAPSED completes the two-step flow begun in the ResultEvent handler:
						// a pending collapse shows search results, otherwise a POI-clicked intent
						// for this record and group goes out locally.
						if (pendingCollapse)
							showSearchResults(getPoiGroup());
						else
							LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(PoiClickOptions.getPoiClickedIntent(getRecordId(), getPoiGroup()));
					} else
					if (!isScrollAtTop() && panelanchorevent.panel == SlidingUpPanelLayout.PanelState.EXPANDED)
					{
						CoreApplication.getEventBus().post(new ExpandedHolder(true));
						return;
					}
				}
			}

			public void onEventMainThread(SearchResultEvent searchresultevent)
			{
				// Any new search result resets the panel with no view and both flags false.
				slidingPanelController.getMapController().resetPanel(null, false, false);
			}

			public void onEventMainThread(ResultEvent resultevent)
			{
				if (resultevent.isLongHold())
					longHoldPressed = true;
				// When the panel is already collapsed or there is no location, results are shown
				// at once; otherwise the panel is collapsed first and the COLLAPSED anchor event
				// finishes the job.
				if (slidingPanelController.getMapController().getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED || !locationAvailable)
				{
					showSearchResults(resultevent.getPoiGroup());
				} else
				{
					slidingPanelController.getMapController().collapsePanel();
					pendingCollapse = true;
				}
			}

			public void onEventMainThread(ResumeWriteReviewEvent resumewritereviewevent)
			{
				onLoginChanged();
			}

			public void onEventMainThread(StatusChangedEvent statuschangedevent)
			{
				onStatusChanged();
			}

		};
	}

	/**
	 * Returns whatever the scroll view reports from isOverflowing.
	 */
	private boolean isScrollAtTop()
	{
		return scrollView.isOverflowing();
	}

	/**
	 * Posted when the panel starts collapsing; subclasses may override it to change that signal.
	 */
	protected void postCollapseEvent()
	{
		CoreApplication.getEventBus().post(new CallbackHolder(true, null));
	}

	/**
	 * The filter covers three actions, but hafasResultReceiver acts only on the Hafas broadcast
	 * action and returns for the others.
	 */
	private void registerSearchReceiver()
	{
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE");
		intentfilter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
		intentfilter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");
		intentfilter.setPriority(1);
		// Registered in onResume and unregistered in onPause; the two calls must stay paired,
		// since unregistering a receiver that isn't registered throws.
		getActivity().registerReceiver(hafasResultReceiver, intentfilter);
	}

	private void unregisterSearchReceiver()
	{
		getActivity().unregisterReceiver(hafasResultReceiver);
	}

	private void broadcastDetailPaused()
	{
		Intent intent = new Intent("com.selvimex.core.android.detail.fragment.DetailFragment.DetailFragmentPaused");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Returns the vertical pixel gap between the centre of the map area left visible above the
	 * panel and the screen centre. Example: height 1920 and panel 600 give (1920 - 600) / 2 - 1920
	 * / 2 = 660 - 960 = -300.
	 */
	private int computeMapOffset()
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		int screenHeight = point.y;
		int screenCentre = screenHeight / 2;
		int visibleCentre = (screenHeight - slidingPanelController.getMapController().getPanelHeight()) / 2;
		return visibleCentre - screenCentre;
	}

	/**
	 * Bundle.getLong returns 0 for a missing key, which hasSearchDbId treats as no id.
	 */
	private static long getDbIdFromBundle(Bundle bundle)
	{
		return bundle.getLong("com.selvimex.core.android.detail.fragment.company_detail_search_db_id");
	}

	private void saveContact()
	{
		Contact contact = getContact();
		AddContactHelper addcontacthelper = new AddContactHelper();
		addcontacthelper.insertContact(contact);
	}

	private void shareDetails()
	{
		ShareUtil.shareContact(getContact(), getActivity());
	}

	/**
	 * Marks the map controller as closing and pops every back stack entry above the search results
	 * entry, keeping that entry itself, then announces which POI group to show.
	 */
	private void showSearchResults(String poiGroup)
	{
		slidingPanelController.getMapController().setClosing(true);
		getActivity().getSupportFragmentManager().popBackStackImmediate("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT", 0);
		String shownGroup;
		if (longHoldPressed)
			shownGroup = "PoiGroupLongHold";
		else
			shownGroup = poiGroup;
		CoreApplication.getEventBus().post(new PoiGroupHolder(shownGroup));
	}

	/**
	 * getCurrentLocation may throw when the record lacks the property; the exception is swallowed
	 * and the row keeps no click listener.
	 */
	private void setupAppNavigation()
	{
		try
		{
			final Location location = getCurrentLocation();
			if (LocationUtils.isValidLocation(location))
			{
				getContentView().findViewById(ResourceIds.app_navigation_block).setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view)
					{
						// The route is opened only after the map controller is ready;
						// onNavigationStart's boolean result is not used, and openRouteTo takes
						// longitude before latitude.
						slidingPanelController.getMapController().runWhenReady(() -> {
							onNavigationStart();
							RouteSearchFragment.openRouteTo((BaseFragmentActivity)getActivity(), getId(), getPoiContainerId(), location.getLongitude(), location.getLatitude(), getRouteName(), false);
						}, false);
					}

				});
			}
		}
		catch (MissingAPIPropertyException missingapipropertyexception)
		{
			// No location available, so no in-app navigation row
		}
	}

	/**
	 * Relies on currentLocation being non-null, which holds because the row invoking it is only
	 * shown for a valid currentLocation.
	 */
	private void openExternalNavigation()
	{
		double latitude = currentLocation.getLatitude();
		double longitude = currentLocation.getLongitude();
		NDriveNavigation.navigateTo(getActivity(), latitude, longitude);
	}

	private void showNavigationRow()
	{
		if (LocationUtils.isValidLocation(currentLocation))
		{
			// The street view block is made visible too, since the navigation row sits inside it.
			streetViewBlock.setVisibility(View.VISIBLE);
			RelativeLayout relativelayout = (RelativeLayout)getContentView().findViewById(ResourceIds.outsource_navigate);
			relativelayout.setVisibility(View.VISIBLE);
			relativelayout.setBackgroundResource(R.drawable.detail_row_background);
			android.view.View.OnClickListener onclicklistener = new android.view.View.OnClickListener() {

				public void onClick(View view)
				{
					openExternalNavigation();
				}

			};
			relativelayout.setOnClickListener(onclicklistener);
			ImageView imageview = (ImageView)relativelayout.findViewById(ResourceIds.item_action_btn);
			imageview.setImageResource(R.drawable.infopage_ndrive_navigation);
			TextView textview = (TextView)relativelayout.findViewById(ResourceIds.item_main_text);
			textview.setText(getString(StringIds.ndrive_start_navigation));
		}
	}

	/**
	 * Caches the views that the setters and loadStreetView use; onCreateView calls it, so those
	 * methods must not run before the view exists.
	 */
	private void bindViews(View view)
	{
		companyNameView = (TextView)view.findViewById(ResourceIds.company_name);
		companyAddressStreetView = (TextView)view.findViewById(ResourceIds.company_address_street);
		companyAddressCityView = (TextView)view.findViewById(ResourceIds.company_address_city);
		streetViewBlock = view.findViewById(ResourceIds.detail_street_view_block);
		streetViewImage = (ImageView)view.findViewById(ResourceIds.detail_street_view_image);
		scrollView = (OverScrollView)view.findViewById(ResourceIds.detailScrollView);
		aerialView = (StatMapView)view.findViewById(ResourceIds.item_aerial_view);
		detailContainer = view.findViewById(ResourceIds.detail_fragment_container);
		retryMessageContainer = view.findViewById(ResourceIds.detail_retry_message_container);
	}

	private void applyContainerDivider(View view)
	{
		LinearLayout linearlayout = (LinearLayout)view.findViewById(ResourceIds.detail_fragment_container);
		DividerDrawable dividerdrawable = new DividerDrawable();
		linearlayout.setDividerDrawable(dividerdrawable);
	}

	/**
	 * The location is captured when the listener is set, so later changes to currentLocation do
	 * not change the search; coordinates are sent as strings, longitude first.
	 */
	private void setBusStationClick(View view, final Location location)
	{
		final Context context = getActivity();
		android.view.View.OnClickListener onclicklistener = new android.view.View.OnClickListener() {

			public void onClick(View clickedView)
			{
				String longitude = String.valueOf(location.getLongitude());
				String latitude = String.valueOf(location.getLatitude());
				HafasLocationSearchService.searchNearby(context, longitude, latitude);
			}

		};
		view.setOnClickListener(onclicklistener);
	}

	/**
	 * The tracker is given this fragment as its listener, which is how onListReleased,
	 * onTopReached and onBottomReached get called.
	 */
	private void setScrollListener(View view)
	{
		OverScrollView overscrollview = (OverScrollView)view.findViewById(ResourceIds.detailScrollView);
		ScrollViewTracker scrollviewtracker = new ScrollViewTracker(overscrollview, this);
		overscrollview.setScrollViewScrollListener(scrollviewtracker);
	}

	/**
	 * Bundles fragment id, POI label, group and currentLocation for the street view image request
	 * in setCurrentLocation.
	 */
	private StreetViewPreviewController.StreetViewState createLookupRequest()
	{
		return new StreetViewPreviewController.StreetViewState(getId(), getPoiSource().getLabel(), getPoiGroup(), currentLocation);
	}

	/**
	 * The dismiss callback does nothing; the helper is used by setCurrentLocation and
	 * loadStreetView and released in onDestroyView.
	 */
	private void initBusStationHelper(StreetViewLookupController streetviewlookupcontroller)
	{
		Context context = getContext();
		StreetViewHelper.Callback callback = new StreetViewHelper.Callback() {

			@Override
			public void onDismiss()
			{
			}

		};
		busStationHelper = new StreetViewHelper(context, streetviewlookupcontroller, callback);
	}

	/**
	 * Runs from onResume; only records without a search result id get a location search here, with
	 * the record id as query.
	 */
	private void refreshLocationUi()
	{
		Location location = getLocation();
		if (!hasSearchDbId() && location != null)
		{
			handleLocation(location, getRecordId());
		}
	}

	protected abstract void closeDialog();

	/**
	 * Tags the broadcast with the record id and shifts the location by computeMapOffset pixels at
	 * the configured zoom before writing it as a waypoint. Null locations send nothing.
	 */
	protected void broadcastWaypoint(Location location)
	{
		if (location != null)
		{
			Intent intent = new Intent();
			intent.setAction(getBroadcastAction());
			SearchIntents.setSelvimexId(intent, getRecordId());
			MapTileCalculator maptilecalculator = new MapTileCalculator();
			int zoom = getActivity().getApplicationContext().getResources().getInteger(IntegerResources.map_show_zoom);
			int mapOffset = computeMapOffset();
			Location shiftedLocation = maptilecalculator.offsetLocation(location, 0, mapOffset, zoom);
			double longitude = shiftedLocation.getLongitude();
			double latitude = shiftedLocation.getLatitude();
			(new Waypoint(longitude, latitude)).writeWaypointToIntent(intent);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
	}

	protected void callNumber(String number)
	{
		closeDialog();
		TelephoneUtils.dial(getActivity(), number);
	}

	/**
	 * Fax numbers get no listeners and return false, so bindPhoneNumbers gives them no call icon;
	 * others dial from both the row and the icon.
	 */
	protected boolean bindPhoneActions(PhoneNumber2 phonenumber2, ActionListAdapter.Item item)
	{
		if (TelephoneUtils.isFax(phonenumber2))
			return false;
		final String number = phonenumber2.getNumber();
		item.clickListener = new android.view.View.OnClickListener() {

			public void onClick(View view)
			{
				callNumber(number);
			}

		};
		item.iconClickListener = new android.view.View.OnClickListener() {

			public void onClick(View view)
			{
				callNumber(number);
			}

		};
		return true;
	}

	protected void setCompanyName(CharSequence charsequence)
	{
		companyNameView.setText(charsequence);
	}

	/**
	 * Empty or null text hides the view with GONE; a non-empty text sets the text but leaves
	 * visibility as it was.
	 */
	protected void setTextOrHide(TextView textview, String text)
	{
		if (StringUtils.isNotEmpty(text))
			textview.setText(text);
		else
			textview.setVisibility(View.GONE);
	}

	protected void setStreetText(String street)
	{
		setTextOrHide(companyAddressStreetView, street);
	}

	protected void setCityText(String city)
	{
		setTextOrHide(companyAddressCityView, city);
	}

	protected abstract Location getCurrentLocation()
		throws MissingAPIPropertyException;

	protected abstract String getBroadcastAction();

	/**
	 * Measuring with 0, 0 means UNSPECIFIED in both directions, so the result is the block's
	 * natural height, not one limited by its parent.
	 */
	protected int getDetailBlockHeight()
	{
		View view = getContentView().findViewById(ResourceIds.detailBlock);
		view.measure(0, 0);
		return view.getMeasuredHeight();
	}

	protected abstract PoiLabelHolder getPoiSource();

	protected abstract String getPoiGroup();

	protected String getRecordId()
	{
		return getArguments().getString("com.selvimex.core.android.detail.fragment.company_detail_record_id");
	}

	protected Location getLocation()
	{
		return (Location)getArguments().getParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION");
	}

	protected int getPoiContainerId()
	{
		return getArguments().getInt("com.selvimex.core.android.detail.fragment.DetailFragmentBase.POIDetailFragmentContainerIdKey");
	}

	protected int getFragmentContainerId()
	{
		return getArguments().getInt("com.selvimex.core.android.detail.fragment.DetailFragmentBase.FRAGMENT_CONTAINER_ID_KEY");
	}

	protected abstract int getLayoutId();

	protected abstract String getRouteName();

	/**
	 * Skipped entirely without a location argument; the Tracker event is posted only when there is
	 * no search result id.
	 */
	protected void postDetailShown()
	{
		if (hasLocationArgument())
		{
			String poiGroup = getPoiGroup();
			CoreApplication.getEventBus().post(new TextHolder(poiGroup));
			if (!hasSearchDbId())
			{
				Tracker tracker = new Tracker();
				CoreApplication.getEventBus().post(tracker);
			}
		}
	}

	/**
	 * The location is rebuilt from latitude and longitude alone before going into the search
	 * target.
	 */
	protected void postLocationSearch(Location location, String query)
	{
		EventBus eventbus = CoreApplication.getEventBus();
		SearchTarget.SearchTargetBuilder searchtargetbuilder = new SearchTarget.SearchTargetBuilder();
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		searchtargetbuilder.setLocation(LocationUtils.createLocation(latitude, longitude));
		searchtargetbuilder.setQuery(query);
		searchtargetbuilder.setLabel(getPoiGroup());
		SearchTarget searchtarget = searchtargetbuilder.build();
		RequestHolder requestholder = new RequestHolder(searchtarget);
		eventbus.post(requestholder);
	}

	protected String getSearchWord()
	{
		return getArguments().getString("com.selvimex.core.android.detail.fragment.company_detail_search_word");
	}

	/**
	 * Uses the location argument, not a passed value, and posts an InfoPageItem before
	 * broadcasting the shifted waypoint for the same location.
	 */
	protected void postLocationUpdate()
	{
		Location location = getLocation();
		if (location != null)
		{
			SearchTarget.SearchTargetBuilder searchtargetbuilder = new SearchTarget.SearchTargetBuilder();
			searchtargetbuilder.setQuery(getRecordId());
			searchtargetbuilder.setLocation(location);
			searchtargetbuilder.setLabel(getPoiGroup());
			SearchTarget searchtarget = searchtargetbuilder.build();
			CoreApplication.getEventBus().post(new InfoPageItem(searchtarget));
			broadcastWaypoint(getLocation());
		}
	}

	/**
	 * If the map controller does not exist yet the update is deferred through
	 * pendingLocationUpdate; the search request is posted either way.
	 */
	protected void handleLocation(Location location, String recordId)
	{
		if (location != null)
		{
			postLocationSearch(location, recordId);
			if (slidingPanelController.getMapController() == null)
				pendingLocationUpdate = true;
			else
				postLocationUpdate();
		}
	}

	/**
	 * Runs immediately once settings are known; earlier calls are queued and run in order when the
	 * first SettingsWrapper arrives.
	 */
	protected void runWhenReady(Runnable runnable)
	{
		if (settings != null)
			runnable.run();
		else
			pendingActions.add(runnable);
	}

	/**
	 * Storing the location in the arguments makes getLocation, hasLocationArgument and later
	 * updates see it; invalid locations change nothing.
	 */
	protected void setLocationAndShow(Location location, String recordId)
	{
		if (LocationUtils.isValidLocation(location))
		{
			getArguments().putParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION", location);
			handleLocation(location, recordId);
		}
	}

	protected boolean hasLocationArgument()
	{
		boolean hasLocation;
		if (getArguments() != null && getArguments().getParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION") != null)
			hasLocation = true;
		else
			hasLocation = false;
		return hasLocation;
	}

	protected boolean hasSearchDbId()
	{
		boolean hasId;
		if (searchDbId > 0L)
			hasId = true;
		else
			hasId = false;
		return hasId;
	}

	/**
	 * Reads the result id from the arguments, not from searchDbId, so an id restored only from
	 * saved state is not used here.
	 */
	protected void zoomMapToBbox()
	{
		Intent intent = new Intent();
		intent.setAction("com.selvimex.core.android.map.MyvrMapFragment.ZOOM_MAP_TO_BBOX");
		SearchIntents.setSearchResultId(intent, getDbIdFromBundle(getArguments()));
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	protected String getGeoArea()
	{
		return getArguments().getString("com.selvimex.core.android.detail.fragment.DetailFragmentBase.GEO_AREA_KEY");
	}

	protected boolean isLaunchedFromPoi()
	{
		return getArguments().getBoolean("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LAUNCHED_FROM_POI_FRAGMENT", false);
	}

	/**
	 * Shows the bus station row and wires it to a nearby-station search for the given location.
	 */
	protected void showBusStation(Location location)
	{
		View view = getContentView().findViewById(ResourceIds.bus_station_container);
		view.setVisibility(View.VISIBLE);
		setBusStationClick(view, location);
	}

	/**
	 * Forcing the stub's inflated id to its own id keeps findViewById(listId) working after the stub
	 * inflates.
	 */
	protected void inflateListBlock(int containerId, int listId, List<ActionListAdapter.Item> list)
	{
		RelativeLayout relativelayout = (RelativeLayout)getContentView().findViewById(containerId);
		relativelayout.setVisibility(View.VISIBLE);
		View view = getContentView().findViewById(listId);
		if (view instanceof ViewStub)
			((ViewStub)view).setInflatedId(listId);
		// DetailListView receives the container and the list view, still a stub or already
		// inflated, and builds the rows from the descriptors.
		DetailListView detaillistview = new DetailListView(getActivity().getApplicationContext());
		detaillistview.setViews(relativelayout, view);
		detaillistview.setDescriptors(list);
	}

	protected void bindPhoneNumbers(List<? extends PhoneNumber2> phoneNumbers)
	{
		List<ActionListAdapter.Item> items = new ArrayList<ActionListAdapter.Item>();
		for (PhoneNumber2 phonenumber2 : phoneNumbers)
		{
			// Null entries and entries with empty numbers are skipped. Example: [null, "", fax]
			// yields one item, a fax row with no icon and no listeners.
			if (phonenumber2 != null && !StringUtils.isEmpty(phonenumber2.getNumber()))
			{
				ActionListAdapter.Item item = new ActionListAdapter.Item();
				item.layoutRes = R.layout.phone_item;
				if (bindPhoneActions(phonenumber2, item))
				{
					item.iconRes = R.drawable.infopage_call;
				}
				try
				{
					// A number that fails to parse is logged and the item is still added, with its
					// title left unset.
					item.title = TelephoneUtils.formatPhoneNumber(getActivity(), phonenumber2.getNumber(), useLocalFormat);
				}
				catch (NumberParseException numberparseexception)
				{
					numberparseexception.printStackTrace();
				}
				item.subtitle = phonenumber2.getLabel();
				items.add(item);
			}
		}

		// The phone block stays hidden when no number survives the filter.
		if (!items.isEmpty())
		{
			inflateListBlock(ResourceIds.mainPhone, ResourceIds.phoneList, items);
		}
	}

	protected void setupShareButton()
	{
		View view = rootView.findViewById(ResourceIds.infopage_share_details_btn);
		view.setEnabled(true);
		android.view.View.OnClickListener onclicklistener = new android.view.View.OnClickListener() {

			public void onClick(View clickedView)
			{
				shareDetails();
			}

		};
		view.setOnClickListener(onclicklistener);
	}

	protected void setupSaveToContacts()
	{
		View view = getContentView().findViewById(ResourceIds.share_save_btn_container);
		view.setVisibility(View.VISIBLE);
		View saveButton = rootView.findViewById(ResourceIds.infopage_save_to_contacts_btn);
		android.view.View.OnClickListener onclicklistener = new android.view.View.OnClickListener() {

			public void onClick(View view)
			{
				saveContact();
			}

		};
		saveButton.setOnClickListener(onclicklistener);
	}

	/**
	 * Does nothing without a location argument; busStationHelper must exist, which onCreate
	 * ensures.
	 */
	protected void loadStreetView()
	{
		if (getLocation() != null)
		{
			busStationHelper.bind(streetViewImage, aerialView, getLocation(), getContentView());
		}
	}

	protected void showUserDataHolder()
	{
		// Subclasses react through onUserDataVisible after the holder becomes visible.
		getContentView().findViewById(ResourceIds.user_generated_data_holder).setVisibility(View.VISIBLE);
		onUserDataVisible();
	}

	@Override
	public void onListReleased()
	{
		CoreLog.debug("CORE_DETAIL_FRAGMENT_BASE", "OverScrollView onScrollFinished event");
		// The three scroll callbacks post BooleanPair values (true,false), (true,true) and
		// (false,true) for release, top and bottom.
		CoreApplication.getEventBus().post(new BooleanPair(true, false));
	}

	@Override
	public void onTopReached()
	{
		CoreLog.debug("CORE_DETAIL_FRAGMENT_BASE", "OverScrollView onScrollTop event");
		boolean flag = true;
		CoreApplication.getEventBus().post(new BooleanPair(flag, flag));
	}

	@Override
	public void onBottomReached()
	{
		CoreLog.debug("CORE_DETAIL_FRAGMENT_BASE", "OverScrollView onScrollBottom event");
		CoreApplication.getEventBus().post(new BooleanPair(false, true));
	}

	protected abstract boolean isWaitingForData();

	/**
	 * The measured height replaces panelHeight and moves the map only when the location is
	 * missing, there is no result id, or data is still loading; showView(1, null) is called in
	 * every case.
	 */
	protected void updatePanelHeight()
	{
		if (getLocation() == null || !hasSearchDbId() || isWaitingForData())
		{
			int blockHeight = getDetailBlockHeight();
			panelHeight = blockHeight;
			slidingPanelController.setMapPosition(blockHeight);
		}
		slidingPanelController.getMapController().showView(1, null);
	}

	/**
	 * Everything runs only after the map controller is ready; detail-shown events are skipped when
	 * launched from a POI fragment, the map always zooms to the result bounding box, and cb may be
	 * null.
	 */
	public void onResult(final Callback cb)
	{
		slidingPanelController.getMapController().runWhenReady(() -> {
			if (!isLaunchedFromPoi())
			{
				postDetailShown();
				Emitter emitter = new Emitter();
				CoreApplication.getEventBus().post(emitter);
			}
			zoomMapToBbox();
			if (!hasSearchDbId())
			{
				SearchEmptyMarker searchemptymarker = new SearchEmptyMarker();
				CoreApplication.getEventBus().post(searchemptymarker);
			}
			if (cb != null)
				cb.onDone();
		}, true);
	}

	/**
	 * Both this row and the edit pencil open the same url with ACTION_VIEW.
	 */
	protected void setSelfServiceRow(View view, final String url, int iconRes, int textRes)
	{
		View selfServiceContainer = view.findViewById(ResourceIds.self_service_container);
		ImageView imageview = (ImageView)view.findViewById(ResourceIds.self_service_icon);
		imageview.setImageResource(iconRes);
		TextView textview = (TextView)view.findViewById(ResourceIds.self_service_text);
		textview.setText(textRes);
		selfServiceContainer.setVisibility(View.VISIBLE);
		android.view.View.OnClickListener onclicklistener = new android.view.View.OnClickListener() {

			public void onClick(View clickedView)
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				startActivity(intent);
			}

		};
		selfServiceContainer.setOnClickListener(onclicklistener);
		setEditPencil(view, url);
	}

	protected void setEditPencil(View view, final String url)
	{
		View editPencil = view.findViewById(ResourceIds.company_edit_pencil);
		editPencil.setVisibility(View.VISIBLE);
		android.view.View.OnClickListener onclicklistener = new android.view.View.OnClickListener() {

			public void onClick(View clickedView)
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				startActivity(intent);
			}

		};
		editPencil.setOnClickListener(onclicklistener);
	}

	protected void setDisclaimerClick()
	{
		View view = rootView.findViewById(ResourceIds.personal_user_generated_data_disclaimer);
		android.view.View.OnClickListener onclicklistener = new android.view.View.OnClickListener() {

			public void onClick(View view)
			{
				DisclaimerDialog.showDisclaimer(getActivity());
			}

		};
		view.setOnClickListener(onclicklistener);
	}

	/**
	 * mapController is created in onCreate, so this must not be called earlier.
	 */
	protected void attachMapController(View view)
	{
		mapController.bind(view, this);
	}

	/**
	 * An invalid location is stored but triggers neither the navigation rows nor the street view
	 * request.
	 */
	protected void setCurrentLocation(Location location)
	{
		currentLocation = location;
		if (LocationUtils.isValidLocation(currentLocation))
		{
			runWhenReady(navigationUpdateTask);
			busStationHelper.requestImage(currentLocation, createLookupRequest());
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		setRetryVisible(true);
		if (pendingLocationUpdate)
			postLocationUpdate();
		pendingLocationUpdate = false;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		long dbId;
		if (bundle != null)
			dbId = getDbIdFromBundle(bundle);
		else
			dbId = getDbIdFromBundle(getArguments());
		searchDbId = dbId;
		if (getLocation() != null && hasSearchDbId() && !"PoiGroupCompanySplatter".equals(getPoiGroup()))
		{
			panelHeight = CoreApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.detail_panel_height_when_location_available);
			locationAvailable = true;
		} else
		{
			panelHeight = CoreApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.detail_panel_height_when_location_unavailable);
			locationAvailable = false;
		}
		queryHelper = CoreSearchQueryHelper.getQueryHelper(getActivity());
		streetView = new StreetViewLookupController(getActivity());
		addController(streetView);
		initBusStationHelper(streetView);
		// The panel controller is built with the height chosen above, so that choice must be made
		// first.
		slidingPanelController = new MapListController(getActivity(), 1, panelHeight);
		addController(slidingPanelController);
		retryLayoutController = new PanelController(getActivity());
		addController(retryLayoutController);
		super.onCreate(bundle);
		locationTracker = new LocationServiceHelper(CoreApplication.getAppContext());
		// settings is null at this point on first creation, so the route helper is normally built
		// later when the sticky settings event arrives.
		runWhenReady(initRouteHelperTask);
		mapController = new ExploreNearbyController();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		super.onCreateView(layoutinflater, viewgroup, bundle);
		CoreApplication.getEventBus().registerSticky(settingsSubscriber);
		inflater = layoutinflater;
		rootView = layoutinflater.inflate(getLayoutId(), null);
		applyContainerDivider(rootView);
		setScrollListener(rootView);
		bindViews(rootView);
		// The retry panel is attached to the detail scroll view after the views are bound.
		retryLayoutController.setupStates((OverScrollable)rootView.findViewById(ResourceIds.detailScrollView), R.layout.panel_retry_layout);
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Closes the query helper obtained in onCreate.
		super.onDestroy();
		queryHelper.close();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		CoreApplication.getEventBus().unregister(settingsSubscriber);
		busStationHelper.release();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		unregisterSearchReceiver();
		broadcastDetailPaused();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		registerSearchReceiver();
		broadcastEvent("com.selvimex.core.android.controller.DetailFragmentResumed", searchDbId, false, null);
		if (hasSearchDbId())
			postLocationUpdate();
		refreshLocationUi();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		bundle.putLong("com.selvimex.core.android.detail.fragment.company_detail_search_db_id", searchDbId);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		CoreApplication.getEventBus().register(eventSubscriber);
		mapController.subscribe((MapActivity)getActivity());
	}

	@Override
	public void onStop()
	{
		super.onStop();
		locationTracker.stopUpdates();
		CoreApplication.getEventBus().unregister(eventSubscriber);
		mapController.unsubscribe();
	}

	protected void showRetryPanel()
	{
		retryLayoutController.showEmptyPanel();
	}

	/**
	 * true shows the retry overlay; false switches to the content panel.
	 */
	protected void setRetryVisible(boolean visible)
	{
		if (visible)
			retryLayoutController.showOverlay();
		else
			retryLayoutController.showContentPanel();
	}

	protected abstract boolean onNavigationStart();

	/**
	 * Wraps the requested map state in a TargetHolder and posts it on the bus.
	 */
	@Override
	public void onExploreRequested(MapState mapstate)
	{
		TargetHolder targetholder = new TargetHolder(mapstate);
		CoreApplication.getEventBus().post(targetholder);
	}

	public abstract void onLoginChanged();

	public abstract void onStatusChanged();

	protected abstract Contact getContact();

	/**
	 * No-op hook called from showUserDataHolder after the holder is visible.
	 */
	protected void onUserDataVisible()
	{
	}

	public abstract View getContentView();
}
