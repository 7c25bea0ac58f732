/*
 * Shows a progress bar while any tracked search is running, and gives the search button a click
 * that posts a Unit event. Running searches are held as names in pendingSearches. Broadcasts from
 * the listed search services add or remove their action by search state, and SearchToggle bus
 * events add or remove by name. The bar is visible while the set is non-empty. The bus listener
 * lives from onCreate to onDestroy and the broadcast receiver from onResume to onPause; bindView
 * must supply the container and the bar before any update arrives.
 */
package com.selvimex.core.android.search.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BindableController;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.Unit;
import com.selvimex.core.android.search.model.SearchToggle;
import com.selvimex.core.android.search.service.SearchErrors;

import app.resources.ResourceIds;

import java.util.HashSet;

public class SearchProgressController extends BindableController {
	private View container;
	private View.OnClickListener clickListener = view -> onSearchButtonClicked();

	private ProgressBar progressBar;
	/**
	 * A set, so repeated start broadcasts for one action count once, and a single finish clears
	 * that action.
	 */
	private HashSet<String> pendingSearches;
	private boolean showProgressOnResume;
	
	private Node searchEventListener = new Node() {
		// An active toggle removes its name, and an inactive one adds it.
		public void onEventMainThread(SearchToggle search) {
			if (search.isActive()) {
				removeSearch(search.name);
			} else {
				addSearch(search.name);
			}
		}
	};

	private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int searchState = SearchErrors.getSearchState(intent);
			String action = intent.getAction();
			// state 0 marks a running search, 1 and 2 a finished one
			if (searchState == 0) {
				addSearch(action);
			} else if (searchState == 1 || searchState == 2) {
				removeSearch(action);
			}
		}
	};

	private void removeSearch(String name) {
		pendingSearches.remove(name);
		// For example, with two names pending, removing one keeps the bar visible and removing the
		// second hides it. Removing an unknown name changes nothing but still refreshes the
		// visibility.
		setProgressVisible(!pendingSearches.isEmpty());
	}

	private void addSearch(String name) {
		pendingSearches.add(name);
		setProgressVisible(!pendingSearches.isEmpty());
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.search.service.PersonInfoSearchService");
		filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
		filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
		filter.addAction("com.selvimex.core.android.search.hafas.HAFAS_SEARCH");
		filter.addAction("com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH");
		filter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");
		// Orders this receiver among the receivers of ordered broadcasts for these actions.
		filter.setPriority(2);
		mContext.registerReceiver(searchReceiver, filter);
	}

	private void onSearchButtonClicked() {
		CoreApplication.getEventBus().post(new Unit());
	}

	public SearchProgressController(Context context) {
		super(context);
	}

	/**
	 * Forces the bar visible on the next onResume even with nothing pending; onResume then clears
	 * the flag.
	 */
	public void setPendingProgress() {
		showProgressOnResume = true;
	}

	/**
	 * Returns whether it hid anything, so callers can tell if the container was showing.
	 */
	public boolean hideContainerIfVisible() {
		if (container.getVisibility() == View.VISIBLE) {
			container.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public void showContainer() {
		if (container.getVisibility() == View.GONE) {
			container.setVisibility(View.VISIBLE);
		}
	}

	void setProgressVisible(boolean visible) {
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before the bus registration, because every SearchToggle event writes to it.
		pendingSearches = new HashSet<>();
		CoreApplication.getEventBus().register(searchEventListener);
	}

	@Override
	public void onDestroy() {
		CoreApplication.getEventBus().unregister(searchEventListener);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause() {
		unregisterReceiver();
		// Broadcasts are not received while paused, so the names are dropped rather than left to
		// keep the bar on. Only SearchToggle events received during the pause refill the set.
		pendingSearches.clear();
		super.onPause();
	}

	private void unregisterReceiver() {
		mContext.unregisterReceiver(searchReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver();
		if (showProgressOnResume) {
			setProgressVisible(true);
			showProgressOnResume = false;
		} else {
			// Also reflects SearchToggle events received while paused, since the bus listener
			// stays registered.
			setProgressVisible(pendingSearches.size() > 0);
		}
	}

	@Override
	public void bindView(View v) {
		container = v.findViewById(ResourceIds.search_button_controller_container);
		progressBar = (ProgressBar) v.findViewById(ResourceIds.main_search_button_progress_bar);
		container.findViewById(ResourceIds.main_search_button).setOnClickListener(clickListener);
	}
}
