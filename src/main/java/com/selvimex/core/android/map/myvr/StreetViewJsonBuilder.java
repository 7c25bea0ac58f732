/*
 * Builds JSON command strings for the street-view layer: addIcons commands for the user's location
 * or for a street-view point of interest, and a setImage command for a street-view image. Each
 * command map is passed to MyvrUtils.toJson. The icon commands are wrapped by wrapQuery, while
 * setImage builds the same no-id envelope by hand.
 */
package com.selvimex.core.android.map.myvr;

import android.location.Location;

import com.selvimex.core.android.map.myvr.model.Icon;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreetViewJsonBuilder {

	// To be used for addIcon operation when plotting user's location on the map
	
	private final static int USER_LOCATION_ICON_ID = 16186;
	/**
	 * The id and group are fixed, so every location update adds an icon with the same identity.
	 */
	private final static String USER_LOCATION_ICON_GROUP = "streetViewEye";	

	/**
	 * The icon list holds exactly one entry, placed at the location's latitude and longitude.
	 */
	public static String buildAddIconsJsonForLocation(Location location) {

		Map<String, Object> wrappedQuery = new HashMap<>();

		List<Icon> icons = new ArrayList<>();

		Icon icon = new Icon();
		
		icon.setId(USER_LOCATION_ICON_ID);		
		icon.setGroup(USER_LOCATION_ICON_GROUP);
		icon.setLatitude(location.getLatitude());
		icon.setLongitude(location.getLongitude());

		icons.add(icon);
		wrappedQuery.put("addIcons", icons);

		return MyvrUtils.toJson(MyvrUtils.wrapQuery(wrappedQuery));
	}

	public static String buildAddIconsJsonForStreetView(StreetViewDetails streetViewResponse) {

		// build icon to be added
		Icon icon = new Icon();
		// The id and group come from the response, but the position comes from getPoiLocation, not
		// from the response's own latitude and longitude that buildSetImageJson uses.
		icon.setId(streetViewResponse.getId());
		icon.setGroup(streetViewResponse.getPoiGroup());
		icon.setLatitude(streetViewResponse.getPoiLocation().getLatitude());
		icon.setLongitude(streetViewResponse.getPoiLocation().getLongitude());

		List<Icon> icons = new ArrayList<>();
		icons.add(icon);

		// build full addIcons operation
		Map<String, Object> wrappedQuery = new HashMap<>();
		wrappedQuery.put("addIcons", icons);

		return MyvrUtils.toJson(MyvrUtils.wrapQuery(wrappedQuery));

	}

	public static String buildSetImageJson(StreetViewDetails streetViewResponse) {

		Map<String, Object> setImageCommand = new HashMap<>();
		setImageCommand.put("url", streetViewResponse.getUrlPath());
		setImageCommand.put("latitude", streetViewResponse.getLatitude());
		setImageCommand.put("longitude", streetViewResponse.getLongitude());
		setImageCommand.put("yaw", streetViewResponse.getHeading());
		// animate is written as true in every setImage command.
		setImageCommand.put("animate", true);

		Map<String, Object> query = new HashMap<>();
		query.put("setImage", setImageCommand);

		Map<String, Object> executeOnLayerCommand = new HashMap<>();
		executeOnLayerCommand.put("query", query);

		// The result matches what wrapQuery gives with no layer id:
		// {executeOnLayer:{query:{setImage:{...}}}}.
		Map<String, Object> rootCommand = new HashMap<>();
		rootCommand.put("executeOnLayer", executeOnLayerCommand);

		return MyvrUtils.toJson(rootCommand);
	}

}
