/*
 * Shows the detail card for one public transport station whose id arrives in the fragment
 * arguments. onStart reads the station name and location from the local station database. onResume
 * then announces the station to the map through a local broadcast and fills the view. A valid
 * location enables route search, queues a check that may enable the nearby stations label once the
 * EmmaConnection document is available, and starts a street view lookup. onPause broadcasts
 * removal, cancels the queued check and unbinds the connection, and onDestroy closes the database
 * helper if one was opened.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.BaseDetailFragment;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.StringUtil;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.sql.SQLException;

public class HafasLocationPoiDetailFragment extends BaseDetailFragment
		implements StreetViewLookupController.StreetViewResultListener {

	/**
	 * Replaces whatever fragment sits in poiContainerId with a new instance and commits it onto
	 * the back stack under "POI_DETAIL_FRAGMENT". It then attaches the station id and the two
	 * container ids as arguments; getStationId and the route search click listener read them back
	 * with the same keys.
	 */
	public static HafasLocationPoiDetailFragment newInstance(BaseFragmentActivity fragmentActivity, int poiContainerId, int routeSearchContainerId,
			int mapViewContainerId, String stationId) {
		androidx.fragment.app.FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
		HafasLocationPoiDetailFragment hafasLocationPoiDetailFragment = new HafasLocationPoiDetailFragment();
		transaction.replace(poiContainerId, hafasLocationPoiDetailFragment, HafasLocationPoiDetailFragment.class.getName());
		fragmentActivity.commitWithBackStack(transaction, "POI_DETAIL_FRAGMENT");
		Bundle intent = new Bundle();
		intent.putString(STATION_ID_KEY_FRAGMENT_ARGUMENT, stationId);
		intent.putInt("com.selvimex.core.android.poi.RouteSearchContainer", routeSearchContainerId);
		intent.putInt("com.selvimex.core.android.poi.POI_DETAIL_CONTAINER", mapViewContainerId);
		hafasLocationPoiDetailFragment.setArguments(intent);
		return hafasLocationPoiDetailFragment;
	}

	private static final String STATION_ID_KEY_FRAGMENT_ARGUMENT = HafasLocationPoiDetailFragment.class.getName() + ".STATION_ID_KEY_FRAGMENT_ARGUMENT";
	private static final String TAG = "CORE_HAFAS_POI_DETAIL_FRAGMENT";
	private HafasDatabaseHelper databaseHelper;
	private HafasLocationListQueryHelper locationListQuery;
	private String stationName;
	private LookupLocation stationLocation;
	/**
	 * The connection whose document availability gates routeCheckTask; onPause cancels that task
	 * and unbinds it.
	 */
	protected EmmaConnection handler;
	private StreetViewLookupController streetViewHelper;

	/**
	 * Sends a local broadcast carrying the station id under the map controller's station id key:
	 * onResume uses it to show this station on the map and onPause to remove it.
	 */
	private void broadcastAction(final String action) {
		Intent onMap = new Intent();
		onMap.setAction(action);
		onMap.putExtra("com.selvimex.core.android.map.PublicStationsMapController.StationIdKey", getStationId());
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(onMap);
	}

	/**
	 * Makes the label start a nearby search around the given location, passing longitude before
	 * latitude as decimal strings, and enables it. Only routeCheckTask calls this, after checking
	 * the public transport route setting.
	 */
	private void showNearbyStationsButton(final Location location) {
		TextView nearbyStationsTextView = (TextView) getView().findViewById(ResourceIds.poiTopBarNearbyStations);
		nearbyStationsTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HafasLocationSearchService.startNearbySearch(HafasLocationPoiDetailFragment.this.getActivity(), String.valueOf(location.getLongitude()),
						String.valueOf(location.getLatitude()));
			};
		});
		nearbyStationsTextView.setEnabled(true);
	}

	private void showRouteSearchButton() {
		// The location is captured now, so a click routes to this value even if stationLocation is
		// reloaded later. The name, by contrast, is read at click time and falls back to the
		// unknown_name string while it is null.
		final Location location = this.stationLocation;

		// Does nothing while the fragment is not visible or the location fails LocationUtils
		// validation, leaving the label as the layout defines it.
		if (isVisible() && LocationUtils.isValidLocation(location)) {
			TextView routeSearchTextView = (TextView) getView().findViewById(ResourceIds.poiTopBarRouteSearch);
			routeSearchTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RouteSearchFragment.openRouteTo(
							(BaseFragmentActivity) getActivity(),
							getArguments().getInt("com.selvimex.core.android.poi.RouteSearchContainer"),
							getArguments().getInt("com.selvimex.core.android.poi.POI_DETAIL_CONTAINER"),
							location.getLongitude(),
							location.getLatitude(),
							stationName == null ? getActivity().getString(StringIds.unknown_name) : stationName,
							true);
				}
			});
			routeSearchTextView.setEnabled(true);
		}
	}

	/**
	 * Works from this.stationLocation, which updateView has already validated in converted form.
	 * It shows the route button, queues routeCheckTask until the document is available, and starts
	 * a street view lookup that reports back to onStreetViewResult.
	 */
	private void setupLocation(Location location) {

		if (LocationUtils.isValidLocation(this.stationLocation)) {
			showRouteSearchButton();

			handler.runWhenDocumentAvailable(routeCheckTask);

			Waypoint waypoint = new Waypoint(this.stationLocation);
			streetViewHelper.requestLookup(this, waypoint);
		}
	}

	/**
	 * Opened lazily on first use; onDestroy closes it and resets the field, so a later call would
	 * open a new helper.
	 */
	private HafasDatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = HafasDatabaseHelper.getHelper(getActivity());
		}
		return databaseHelper;
	}

	private HafasLocationListQueryHelper getLocationListQuery() {
		if (locationListQuery == null) {
			locationListQuery = new HafasLocationListQueryHelper(getDatabaseHelper());
		}
		return locationListQuery;
	}

	/**
	 * Throws IllegalStateException when there is no view, so it may only run after onCreateView
	 * has returned one, as it does from onResume.
	 */
	private void updateView() {
		View container = getView();

		if (container == null) {
			throw new IllegalStateException("The getView() call in " + HafasLocationPoiDetailFragment.class.getSimpleName() + " returned null");
		}

		TextView nameTextView = (TextView) container.findViewById(ResourceIds.location_list_row_name);

		// A null or empty name leaves the layout's text in place, which is what happens after a
		// failed read in onStart.
		if (!StringUtil.isEmpty(stationName)) {
			nameTextView.setText(stationName);
		}

		if (stationLocation != null) {
			// The stored LookupLocation is copied into an android Location with a fixed provider
			// name so LocationUtils can validate it.
			Location location = new Location("SELVIMEX_API_PROVIDER");
			location.setLatitude(stationLocation.getLatitude());
			location.setLongitude(stationLocation.getLongitude());

			if (LocationUtils.isValidLocation(location)) {
				setupLocation(location);
			}
		}
	}

	/**
	 * Runs once the connection's document is available and rechecks the location, because
	 * stationLocation may have been reloaded since the task was queued.
	 */
	private Runnable routeCheckTask = new Runnable() {

		@Override
		public void run() {
			if (handler.getSettings().getAppSettings().isEnablePublicTransportationRoute() && LocationUtils.isValidLocation(stationLocation)) {
				showNearbyStationsButton(stationLocation);
			}
		}
	};

	protected String getStationId() {
		return this.getArguments().getString(STATION_ID_KEY_FRAGMENT_ARGUMENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The street view controller is created and registered with addController before
		// super.onCreate runs.
		streetViewHelper = new StreetViewLookupController(getActivity());
		addController(streetViewHelper);

		super.onCreate(savedInstanceState);

		handler = new EmmaConnection(getActivity());

		// Building the query helper here also opens the database helper, so onStart can query
		// right away.
		locationListQuery = getLocationListQuery();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The resumed broadcast goes out before the layout is inflated, and the layout is inflated
		// without a parent.
		super.onCreateView(inflater, container, savedInstanceState);

		notifyResumed();

		return inflater.inflate(R.layout.poi_detail_hafas_station_layout, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The query helper is only dropped; closing the database helper is enough, and
		// getLocationListQuery would build a new pair on demand.
		locationListQuery = null;

		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		notifyDetached();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removal is broadcast first, then the queued route check is cancelled before the
		// connection is unbound.
		broadcastAction("com.selvimex.core.android.map.PublicStationsMapController.RemoveStationPOIOnMapBroadcastAction");
		handler.cancelRunWhenDocumentAvailable(routeCheckTask);
		handler.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		broadcastAction("com.selvimex.core.android.map.PublicStationsMapController.ShowStationPOIOnMapBroadcastAction");
		updateView();
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			// Both values are read again on every start. If a query throws
			// android.database.SQLException, the rest of the block is skipped and the failure is
			// logged at info level. The fields keep their earlier values, null on a first start,
			// and updateView then skips the name and location steps.
			this.stationName = locationListQuery.getNameForStation(getStationId());
			this.stationLocation = locationListQuery.getLocationForStation(getStationId());
		} catch (android.database.SQLException e) {
			CoreLog.info(
					TAG,
					"Cannot find name for station %s; error: %s",
					getStationId(), e.getMessage());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected CoreSearchResult.DisplayType getDisplayType() {
		return null;
	}

	@Override
	protected void notifyDetached() {
		Intent onMap = new Intent();
		onMap.setAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(onMap);
	}

	@Override
	protected void notifyResumed() {
		Intent onMap = new Intent();
		onMap.setAction("com.selvimex.core.android.poi.PoiDetailFragmentResumed");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(onMap);
	}

	/**
	 * Street view results are accepted but not used here.
	 */
	@Override
	public void onStreetViewResult(StreetViewResponseResult result) {}

}
