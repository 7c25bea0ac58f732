/*
 * Abstract base for filling a POI detail card. It turns the POI's coordinates into a Location and,
 * only when that location is valid, shows buttons for nearby public transport, turn-by-turn
 * directions, route search and street view. Each button is gated by a boolean app resource or a
 * hook. Subclasses supply the holder, the group name and bindContent for the other fields.
 * configure must run first, because the click handlers and the street view lookup use what it
 * copies in. prepareEntries or bindSingle must then size streetViewEntries, since bindPoi picks an
 * entry by card position.
 */
package com.selvimex.core.android.poidetail;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.streetview.StreetViewActivity;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.poi.adapter.PoiAdapterConfig;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.poi.ui.PoiDisplayUtils;
import com.selvimex.core.android.poi.holder.PoiCardHolder;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.NDriveNavigation;
import com.selvimex.core.android.util.exceptions.InvalidInputValueException;

import app.resources.BoolResources;

import java.util.ArrayList;
import java.util.List;

public abstract class PoiDetailBinder {
	private static final String logTag = "r";

	protected LocationServiceHelper locationHelper;
	protected PoiDetailListener listener;
	private StreetViewLookupController streetViewNavigator;
	protected BaseFragmentActivity activity;
	private int sourceId;
	/**
	 * One reusable lookup listener per list position. Every position passed to bindPoi must be
	 * below its size, or get throws IndexOutOfBoundsException.
	 */
	private List<StreetViewEntry> streetViewEntries = new ArrayList<>();
	private int sourceType;

	public abstract void bindContent(PoiCardHolder holder, PoiBase poi, int position);

	/**
	 * Reached only through bindLocationIfValid, so the location here has already passed
	 * LocationUtils.isValidLocation.
	 */
	private void bindPoi(PoiCardHolder holder, PoiBase poi, Location location, int position) {
		Resources resources = CoreApplication.getAppContext().getResources();

		if(resources.getBoolean(BoolResources.app_settings_public_transportation_route_enabled)){
			bindPublicTransportButton(holder, location);
		}

		bindDirectionsIfEnabled(holder, location, poi);

		if(resources.getBoolean(BoolResources.selvimex_route_settings_enabled)){
			bindRouteSettingsButton(holder, poi);
		}

		
		// The entry for this position is refilled with the current card before the lookup, so the
		// asynchronous result updates this card. The button becomes visible only later, in
		// bindStreetViewButton.
		if(resources.getBoolean(BoolResources.poi_detail_streetview_enabled) || hasStreetView())
        {
			StreetViewEntry entry = streetViewEntries.get(position);
			entry.setData(poi, holder, location);
            streetViewNavigator.requestLookup(entry, new Waypoint(location));
        }
	}

	private void bindPublicTransportButton(PoiCardHolder holder, Location location) {
		View publicTransportBtn = holder.nearbyBusStopsButton;
		publicTransportBtn.setVisibility(View.VISIBLE);
		// Coordinates are handed over as strings, with longitude before latitude.
		publicTransportBtn.setOnClickListener(v -> HafasLocationSearchService
				.startNearbySearch(CoreApplication.getAppContext(),
						String.valueOf(location.getLongitude()),
						String.valueOf(location.getLatitude())));
	}
	
    /**
     * Subclasses can return true to request street view even when the resource flag is off.
     */
    protected boolean hasStreetView(){
		return false;
	};

	/**
	 * Rebuilds the location from the POI rather than using the one bindPoi received. The distance
	 * text is always bound, but the button appears only for a valid location. Its click hands the
	 * route opening to the listener as a deferred Callback rather than opening it directly.
	 */
	private void bindRouteSettingsButton(PoiCardHolder holder, PoiBase poi) {
       {
           Location location = toLocation(poi);
           View routeSearchBtn =  holder.routeSearchButton;
           PoiDisplayUtils.bindDistanceText(locationHelper, location, holder.routeSearchText);
           if(LocationUtils.isValidLocation(location)){
               routeSearchBtn.setVisibility(View.VISIBLE);
               routeSearchBtn.setOnClickListener(v -> listener.onActionRequested(() -> RouteSearchFragment.openRouteTo(activity, sourceId,
                       sourceType, location.getLongitude(), location.getLatitude(),
                       poi.getNameAndAddressString(), true)));
           }

       }
	}


	/**
	 * A null response means there is no street view. Invalid input is dropped without logging,
	 * while a missing API property is logged at info level. Either way the button is left
	 * untouched.
	 */
	private void bindStreetViewButton(StreetViewResponseResult streetViewResponse, PoiBase poi, PoiCardHolder holder, Location location) {
		if(streetViewResponse == null)
			return;

		try {
			final StreetViewDetails lastStreetViewDetails =
                    new StreetViewDetails(streetViewResponse,
                                          sourceType,
                                          poi.getName(),
                                          getGroupName(),
                                          location);
			if(lastStreetViewDetails.isValid())
			{
				holder.streetViewButton.setVisibility(View.VISIBLE);
				holder.streetViewButton.setOnClickListener(view -> launchStreetView(lastStreetViewDetails, poi));
			}
		} catch (InvalidInputValueException e) {
			return;
		} catch (MissingAPIPropertyException e){
			CoreLog.info(logTag, e.getMessage());
			return;
		}
	}

	/**
	 * Remembers which POI, card and location a lookup belongs to. Because entries are reused per
	 * position, a result that arrives after setData was called again binds to the newer data.
	 */
	class StreetViewEntry implements StreetViewLookupController.StreetViewResultListener {
		private PoiBase poi;
		private PoiCardHolder holder;
		private Location location;

		public void setData(PoiBase poi, PoiCardHolder holder, Location location ){
			this.poi = poi;
			this.holder = holder;
			this.location = location;
		}

		@Override
		public void onStreetViewResult(StreetViewResponseResult result) {
			bindStreetViewButton(result, poi, holder, location);
		}
	}

	/**
	 * Discards every previous entry, so listeners from earlier lookups are no longer referenced by
	 * the binder.
	 */
	private void resetStreetViewEntries(int size) {
		streetViewEntries.clear();
		for(int i = 0; i < size; i++){
			streetViewEntries.add(new StreetViewEntry());
		}
	}


	/**
	 * Without an id, the failure is logged and no activity is started.
	 */
	private void launchStreetView(StreetViewDetails lastStreetViewDetails, PoiBase poi) {
		String selvimexId = null;
		try {
			selvimexId = poi.getId();
		} catch (MissingAPIPropertyException e) {
			CoreLog.logThrowable(logTag, "Couldn't launch street view - no selvimexId", e);
		}
		if(selvimexId != null)
		{
			Intent streetViewIntent = new Intent(activity, StreetViewActivity.class);
			SearchIntents.setSelvimexId(streetViewIntent, selvimexId);
			streetViewIntent.putExtra("com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY",
					lastStreetViewDetails);
			activity.startActivity(streetViewIntent);
		}
	}

	/**
	 * Called from POIDetailAdapter.setItems with the list size. Subclasses extend it through
	 * onPrepared instead of overriding it.
	 */
	public void prepareEntries(int itemCount) {
		resetStreetViewEntries(itemCount);
		onPrepared(itemCount);
	}

	protected void onPrepared(int itemCount) {
	}

	protected void bindLocationIfValid(Location location, PoiCardHolder holder, PoiBase poi, int position){
		if (LocationUtils.isValidLocation(location)){
			bindPoi(holder, poi, location, position);
		}
	}

	protected void bindDirectionsButton(PoiCardHolder holder, Location location, PoiBase poi){
		View turnBtn = holder.turnByTurnButton;
		turnBtn.setVisibility(View.VISIBLE);
		turnBtn.setOnClickListener(v -> {
            listener.onDirectionsRequested(poi);
            NDriveNavigation.navigateTo(activity, location.getLatitude(), location.getLongitude());
        });
	}

	protected abstract PoiCardHolder createViewHolder(View viewById);

	protected Location toLocation(PoiBase poi) {
		// The provider string is only a label on the Location. Only latitude and longitude are
		// set.
		Location location = new Location("SELVIMEX_API_PROVIDER");
		location.setLatitude(poi.getLatitude());
		location.setLongitude(poi.getLongitude());
		return location;
	}

	public View inflatePoiLayout(){
		return LayoutInflater.from(CoreApplication.getAppContext()).inflate(R.layout.poi_detail_layout, null, false);
	};


	/**
	 * Binds one POI into an existing view outside the adapter, using a single street view entry at
	 * position 0.
	 */
	public void bindSingle(PoiBase poi, View parentView){
		resetStreetViewEntries(1);
		PoiCardHolder holder = createViewHolder(parentView);
		bindLocation(holder, poi, 0);
		if(poi != null) {
			bindContent(holder, poi, 0);
		}
	}

	/**
	 * Builds the same Location that toLocation does, then binds the action buttons only if it is
	 * valid.
	 */
	public void bindLocation(PoiCardHolder holder, PoiBase poi, int position)
	{
		Location location = new Location("SELVIMEX_API_PROVIDER");
		location.setLatitude(poi.getLatitude());
		location.setLongitude(poi.getLongitude());
		bindLocationIfValid(location, holder, poi, position);
	}

	public PoiCardHolder createPoiHolder(){
		return createViewHolder(inflatePoiLayout());
	}

	protected abstract String getGroupName();


	/**
	 * Must be called before any binding, because the click handlers and lookups read these fields.
	 */
	public void configure(PoiAdapterConfig config){
		locationHelper = config.getLocationHelper();
		listener = config.getListener();
		streetViewNavigator = config.getStreetViewNavigator();
		activity = config.getActivity();
		sourceId = config.getSourceId();
		sourceType = config.getSourceType();
	}

	/**
	 * The button is set visible only when navigation is enabled; otherwise its visibility is not
	 * touched here.
	 */
	protected void bindDirectionsIfEnabled(PoiCardHolder holder, Location location, PoiBase poi) {
		if (NDriveNavigation.isNavigationEnabled()) {
            bindDirectionsButton(holder, location, poi);
        }
	}

	public interface PoiDetailListener {
		void onDirectionsRequested(PoiBase item);

		void onActionRequested(Callback action);

		void onViewClick(View view);

		void onPoiClicked(PoiBase item);
	}
}
