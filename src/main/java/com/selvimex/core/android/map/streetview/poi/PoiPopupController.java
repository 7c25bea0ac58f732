/*
 * Listens for local POI click broadcasts while resumed and routes each by group: a click whose
 * group matches getPoiGroup calls onGroupSelected and then checks the stored details, and any
 * other group goes straight to dismissPopups. The details of one POI live in a holder created in
 * onCreate, filled there from saved state or later through setDetails or setPoiDetails, so
 * onCreate must run before either setter. The receiver is registered in onResume and removed in
 * onPause, so clicks only arrive between those calls.
 */
package com.selvimex.core.android.map.streetview.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.poi.BaseSearchController;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.util.LocationUtil;
import com.selvimex.core.android.util.StringUtil;

public abstract class PoiPopupController extends BaseSearchController {

	/**
	 * Mutable holder for the one POI this controller shows; strings start null and coordinates 0.0
	 * until set or restored.
	 */
	class PoiDetails {
		String poiId;
		String poiLabel;
		double poiLatitude;
		double poiLongitude;
	}

	/**
	 * Local class variables.
	 */
	protected PoiDetails poiDetails;

	/**
	 * Poi click event handling.
	 */
	private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			CoreLog.debug("CORE_MYVR_MAP_STREET_VIEW_POI_POPUP_FRAGMENT_CONTROLLER",
					"Something clicked on streetview with action: " + action);

			// Only the POI click action is handled; any other action is just logged.
			if (StringUtil.isEqualIgnoreCase("com.selvimex.core.android.map.myvr.POI_CLICK", action)) {
				// Read the PoiClick Options
				//
				PoiClickOptions poiClickOptions = PoiClickOptions.readPoiOptionsFromIntent(intent);
				// Options are read from the intent extras and then dispatched by their group.
				handlePoiClick(poiClickOptions);
			}
		}

	};

	/**
	 * Constructor(s).
	 */
	public PoiPopupController(Context appContext) {
		super(appContext);
	}

	/**
	 * Lifecycle event methods.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Init members.
		//
		poiDetails = new PoiDetails();

		// Without saved state the fresh holder keeps its defaults, which fail isPoiValid because
		// the id and label are null.
		if (savedInstanceState != null) {
			restorePoiDetails(savedInstanceState);
		}
	}

	@Override
	public void onPause() {
		// Unregistering here pairs with registering in onResume, so clicks are delivered only
		// while the controller is resumed.
		super.onPause();

		// Unregister.
		//
		unregisterClickReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Register.
		//
		registerClickReceiver();
		
		isPoiValid();

	}

	/**
	 * Public methods.
	 */
	public void setDetails(StreetViewDetails poiDetails) {
		// A null argument leaves the current details unchanged.
		if (poiDetails == null) {
			return;
		}

		int poiId = poiDetails.getId();

		// The numeric id is stored as its decimal string, e.g. 42 becomes "42", so it goes through
		// the same emptiness check as the label.
		setPoiDetails(Integer.toString(poiId), poiDetails.getPoiLabel(), poiDetails.getPoiLocation().getLatitude(),
				poiDetails.getPoiLocation().getLongitude());
	}

	/**
	 * Protected methods.
	 */
	protected void setPoiDetails(String poiId, String poiLabel, double latitude, double longitude) {
		// Writes into the holder made in onCreate; calling this before onCreate hits a null
		// holder.
		poiDetails.poiId = poiId;
		poiDetails.poiLabel = poiLabel;
		poiDetails.poiLatitude = latitude;
		poiDetails.poiLongitude = longitude;
	}

	/**
	 * Group string a click must match for onGroupSelected to run.
	 */
	protected abstract String getPoiGroup();

	/**
	 * Called from handlePoiClick on a matching click, before the stored details are checked.
	 */
	protected abstract void onGroupSelected();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/**
	 * Private methods.
	 */
	private void handlePoiClick(PoiClickOptions options) {
		String group = options.getGroup();

		if (StringUtil.isEqualIgnoreCase(getPoiGroup(), group)) {
			CoreLog.debug("CORE_MYVR_MAP_STREET_VIEW_POI_POPUP_FRAGMENT_CONTROLLER",
					"POI icon group clicked: " + group);

			onGroupSelected();

			// On a matching click, dismissPopups runs only when the details pass isPoiValid.
			if (isPoiValid()) {
				dismissPopups();
			}
		} else {
			// Remove the popup visible
			//
			dismissPopups();
		}
	}

	/**
	 * Details are usable when id and label are non-empty and LocationUtil accepts the coordinates,
	 * which are passed longitude first.
	 */
	private boolean isPoiValid() {
		// Do we have sufficient data to lookup?
		//
		if (StringUtil.isEmpty(poiDetails.poiId) || StringUtil.isEmpty(poiDetails.poiLabel)
				|| !LocationUtil.isValidCoordinates(poiDetails.poiLongitude, poiDetails.poiLatitude)) {
			return false;
		}
		return true;
	}

	private void registerClickReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.map.myvr.POI_CLICK");

		// Going through the local broadcast manager means only broadcasts sent through it inside
		// this app reach the receiver.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(clickReceiver, filter);
	}

	private void dismissPopups() {

		CoreLog.debug("CORE_MYVR_MAP_STREET_VIEW_POI_POPUP_FRAGMENT_CONTROLLER", "Removing all POI popup windows.");

	}

	private void restorePoiDetails(Bundle savedInstanceState) {
		// A missing string key yields null and a missing double key yields 0.0, as Bundle does by
		// default.
		poiDetails.poiId = savedInstanceState.getString("com.selvimex.core.android.poi.POI_ID");
		poiDetails.poiLabel = savedInstanceState.getString("com.selvimex.core.android.poi.POI_LABEL");
		poiDetails.poiLatitude = savedInstanceState.getDouble("com.selvimex.core.android.poi.POI_LATITUDE");
		poiDetails.poiLongitude = savedInstanceState.getDouble("com.selvimex.core.android.poi.POI_LONGITUDE");
	}

	private void unregisterClickReceiver() {
		// Removes the same receiver instance that registerClickReceiver added.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(clickReceiver);
	}

}
