/*
 * Runs public-transport trip searches through a background service and presents the results as a
 * list adapter. search() compares each request with the last one: it either reuses the loaded
 * TripList or stores the new parameters and starts HafasSearchService. The outcome comes back as a
 * broadcast, which the receiver accepts only between onResume and onPause. A finished search loads
 * the TripList from the database by id, fills the lazily created TripAdapter and informs the
 * Listener, which also hears when a trip is tapped.
 */
package com.selvimex.core.android.routesearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.routesearch.prefs.DateTimeSelection;
import com.selvimex.core.android.search.service.HafasSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.adapter.HafasAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.TripAdapter;
import com.selvimex.core.android.searchapi.hafas.model.TripList;

import java.sql.SQLException;

import app.resources.StringIds;

public class TripSearchFragment extends TripDatabaseController {
	private int containerId;

	/**
	 * Implemented by the owner: onTripSelected gets the database id of a tapped trip, and
	 * onSearchUpdated fires after every adapter refresh.
	 */
	interface Listener {
		public void onTripSelected(long tripId);
		public void onSearchUpdated();
	}

	private Listener listener;
	private TripList tripList;
	private DateTimeSelection settings;
	private RouteOptions options;
	private String originName;
	private String destinationName;
	/**
	 * Parameters of the last started search, kept so that an identical request can reuse tripList.
	 */
	private RouteWaypoint origin;
	private RouteWaypoint destination;
	private TripAdapter adapter;
	private Typeface typeface;
	private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.selvimex.core.android.search.hafas.HAFAS_SEARCH")) {
				TripSearchFragment.this.onSearchBroadcast(intent);
			}
		}

	};

	public TripSearchFragment(Context context, int containerId, Listener listener, Typeface typeface) {
		super(context);
		this.listener = listener;
		this.typeface = typeface;
		this.containerId = containerId;
	}

	/**
	 * Loads the result list even when the search found nothing; in that case it shows a toast
	 * before refreshing the adapter.
	 */
	private void handleSearchResult(Intent resultIntent) {
		tripList = loadTripList(SearchIntents.getSearchResultId(resultIntent));
		if (SearchErrors.getNoHitsError(resultIntent)) {
			Toast.makeText(mContext,
					mContext.getString(StringIds.no_search_results_error),
					Toast.LENGTH_LONG).show();
		}
		refreshAdapter();
	}

	/**
	 * Returns null if the lookup throws SQLException.
	 */
	private TripList loadTripList(long tripListDatabaseId) {
		try {
			return getHelper().getTripListDao().queryForId(tripListDatabaseId);
		} catch (SQLException e) {
			return null;
		}
	}

	/**
	 * Only state 1 loads a result. With no error or a no-hits error, any other state posts a
	 * CallbackHolder(true) on the event bus; with any other error, other states are ignored.
	 */
	private void onSearchBroadcast(Intent intent) {				
		int state = SearchErrors.getSearchState(intent);
		if (SearchErrors.isNoError(intent)
				|| SearchErrors.getNoHitsError(intent)) {
			if (state == 1) {
				handleSearchResult(intent);
			} else {
				CoreApplication.getEventBus().post(new CallbackHolder(true));
			}
		} else if (!SearchErrors.isNoError(intent)) {
			if (state == 1) {
				handleSearchResult(intent);
			}

		}
	}

	private void registerReceiver() {
		IntentFilter searchFilter = new IntentFilter();
		searchFilter
				.addAction("com.selvimex.core.android.search.hafas.HAFAS_SEARCH");
		mContext.registerReceiver(searchReceiver, searchFilter);
	}

	private void unregisterReceiver() {		
		mContext.unregisterReceiver(searchReceiver);
	}

	/**
	 * The adapter is created once and then reused, and each refresh replaces its trip list and
	 * click listener. settings must already have been set by search(), since its departure flag is
	 * read here.
	 */
	private void refreshAdapter() {
		
		if (adapter == null)
			adapter = new TripAdapter(mContext, getHelper(), typeface);
		adapter.setTripList(tripList, settings.isDepartureSelected());
		adapter.setOnHafasItemClickedListener(new HafasAdapter.OnHafasItemClickedListener() {

			@Override
			public void onItemClicked(long id, int position) {
				// The detail fragment is opened into containerId before the listener is notified.
				PublicRouteDetailFragment.open((BaseFragmentActivity)mContext, containerId, id);
				listener.onTripSelected(id);
			}
		});
		listener.onSearchUpdated();
		
	}

	ListAdapter getListAdapter() {
		return adapter;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Has no view of its own; the results reach the screen through getListAdapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the fragment is re-created, the trip list is reloaded from the database id stored
		// under this key.
		if (savedInstanceState != null)
			tripList = loadTripList(savedInstanceState
					.getLong("com.selvimex.core.android.routesearch.TripListDatabaseIdBundleKey"));
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver();
	}

	

	/**
	 * With tripList null, the next search always starts a new service search, even for an
	 * unchanged query.
	 */
	public void clearTripList() {
		tripList = null;

	}

	public boolean matchesQuery(String originName, String destinationName) {
		return originName.equals(this.originName)
				&& destinationName.equals(this.destinationName);
	}

	/**
	 * On the first search the stored origin is null, so origin.equals returns false, the chain
	 * stops there and the search counts as changed. Later searches count as changed if any
	 * waypoint, name, date-time selection or transport flag differs.
	 */
	private boolean hasSearchChanged(RouteWaypoint origin,
			RouteWaypoint destination, String originName,
			String destinationName, DateTimeSelection settings,
			RouteOptions options) {
		return !(origin.equals(this.origin)
				&& destination.equals(this.destination)
				&& originName.equals(this.originName)
				&& destinationName.equals(this.destinationName)
				&& settings.isSameAs(this.settings) && !RouteOptions.differs(
				this.options, options));
	}

	/**
	 * Results do not come back from this call: the service answers with a HAFAS_SEARCH broadcast
	 * that onSearchBroadcast handles. The new parameters are stored before the service starts, so
	 * later calls compare against this request.
	 */
	public void search(final RouteWaypoint origin,
			final RouteWaypoint destination, final String originName,
			final String destinationName, final DateTimeSelection settings,
			final RouteOptions options) {

		if (!hasSearchChanged(origin, destination, originName, destinationName,
				settings, options) && tripList != null) {
			refreshAdapter();
		} else {
			this.origin = origin;
			this.destination = destination;
			this.originName = originName;
			this.destinationName = destinationName;
			this.settings = settings;
			this.options = options;
			HafasSearchService.startTripSearch(mContext, origin, destination,
					originName, destinationName, settings, options);
		}
	}

}
