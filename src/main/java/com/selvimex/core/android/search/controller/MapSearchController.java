/*
 * Triggers map searches by posting a Gauge event on the event bus. A search runs either 250 ms
 * after scheduleMapSearch or at once when a Unit event arrives while auto search is off. The
 * autoSearchDisabled flag is recomputed from a boolean resource and the map preference on resume,
 * on a preference change and on each result-fragment broadcast. resultsVisible follows FlagHolder
 * events, and several events, as well as onPause, cancel the pending delayed search. The bus
 * listener spans onStart to onStop, and the broadcast receiver and preference listener span
 * onResume to onPause. onCreate must run first, because it creates the handler and the preferences
 * object.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.events.Beacon;
import com.selvimex.core.android.events.Gauge;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.Unit;
import com.selvimex.core.android.events.CancelSearchEvent;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.poi.flag.FlagHolder;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.BoolResources;

public class MapSearchController extends BaseController2 {

	private MapPreferences mapController;
	/**
	 * True unless both the resource flag and the stored preference enable auto search; see
	 * updateAutoSearchState.
	 */
	private boolean autoSearchDisabled;
	/**
	 * Set only by FlagHolder events. scheduleMapSearch does nothing while this is false.
	 */
	private boolean resultsVisible;

	/**
	 * Created in onCreate on the calling thread's looper, and holds the delayed searchRunnable.
	 */
	private Handler handler;

	public MapSearchController(Activity activity) {
		super(activity);
	}

	private void performMapSearch() {
		CoreLog.debug("CORE_MAP_SEARCH_CONTROLLER", "Performing map search");
		CoreApplication.getEventBus().post(new Gauge());
	}

	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives after the context is gone is ignored.
			if (mContext == null) {
				return;
			}

			// A paused result fragment cancels any pending search. Both the resumed and the paused
			// broadcasts then refresh the auto search flag.
			if ("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentPaused".equals(intent.getAction())) {
				handler.removeCallbacks(searchRunnable);
			}
			updateAutoSearchState();
		}
	};

	private Node busListener = new Node() {
		// A Unit event starts an immediate search only while auto search is off.
		public void onEventMainThread(Unit event) {
			if ( autoSearchDisabled ){
				performMapSearch();
			}
		}

		// Hiding the results also cancels a pending search, so no delayed search fires while they
		// are hidden.
		public void onEventMainThread(FlagHolder flag) {
			resultsVisible = flag.enabled;
			if(!resultsVisible){
				handler.removeCallbacks(searchRunnable);
			}
		}
		public void onEventMainThread(CancelSearchEvent notification) {
			handler.removeCallbacks(searchRunnable);
		}

		public void onEventMainThread(Beacon flag) {
			// While auto search is on, a Beacon is answered with a CancelSearchEvent post, which this
			// listener also receives and which cancels the pending search.
			if ( !autoSearchDisabled ){
				CoreApplication.getEventBus().post(new CancelSearchEvent());
			}
		}
	};

	/**
	 * Only the auto search key is acted on; changes to any other preference are ignored.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			if ("com.selvimex.core.android.map.MapAutoSearchEnabledKey".equals(key)) {
				updateAutoSearchState();
			}
		}
	};

	private void registerResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
		filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentPaused");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(resultReceiver, filter);
	}

	private void registerPrefListener() {
		mapController.registerListener(prefListener);
	}

	/**
	 * A single shared instance, so removeCallbacks(searchRunnable) cancels whatever was posted
	 * earlier.
	 */
	private Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			performMapSearch();
		}
	};
	
	private void setAutoSearchDisabled(boolean autoSearchDisabled) {
		this.autoSearchDisabled = autoSearchDisabled;
	}

	private void unregisterResultReceiver() {
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(resultReceiver);
	}

	private void unregisterPrefListener() {
		mapController.unregisterListener(prefListener);
	}

	private void updateAutoSearchState() {
		// Auto search needs both values to be true. For example, resource true and preference
		// false gives autoSearchDisabled true.
		boolean autoSearchEnabledUrl = mContext.getResources().getBoolean(BoolResources.search_settings_autosearch_enabled);
		boolean autosearchEnabledPref = mapController.isMapAutoSearchEnabled();
		setAutoSearchDisabled(! (autoSearchEnabledUrl && autosearchEnabledPref));
	}

	public void scheduleMapSearch() {

		// All three checks must pass. The pending search is removed first, so rapid calls restart
		// the 250 ms delay and only the last call fires.
		if (resultsVisible && mapController.isMapAutoSearchEnabled() && ResourceHelper.getBoolean2(BoolResources.is_auto_search_enabled)) {
			handler.removeCallbacks(searchRunnable);
			handler.postDelayed(searchRunnable, 250);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();

		mapController = new MapPreferences(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// This controller has no view of its own and acts only through events, broadcasts and
		// preferences.
		return null;
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterResultReceiver();
		unregisterPrefListener();
		// Dropping the pending search here keeps a search from firing while the controller is
		// paused.
		handler.removeCallbacks(searchRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerResultReceiver();
		registerPrefListener();
		// Recomputed here because the preference may have changed while the listener was
		// unregistered.
		updateAutoSearchState();
	}

	@Override
	public void onStart() {
		super.onStart();
		CoreApplication.getEventBus().register(busListener);
	}

	@Override
	public void onStop() {
		// Unregistered before super.onStop, mirroring the registration after super.onStart.
		CoreApplication.getEventBus().unregister(busListener);
		super.onStop();
	}

}
