/*
 * Turns a Get API Location, or a reverse-geocode Features object, into display text and waypoints.
 * Two address lines are built from road and house number, and from postcode, area or municipality.
 * These lines are then joined into one string, which the write methods store as an Intent extra
 * under the start or end key and the read methods fetch back.
 */
package com.selvimex.core.android.searchapi.getapi;

import android.content.Intent;

import com.selvimex.core.android.droppin.model.rest.revgeocode.Features;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RoutePoint;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.getapi.model.MapCoordinate;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.StringUtil;

import java.util.List;

public class LocationModelGUIWrapper {

	/**
	 * Intent extra keys; each value stored under them is the single-line address string, not a
	 * serialized location.
	 */
	public static final String START_LOCATION_KEY = "com.selvimex.core.android.searchapi.getapi.StartLocation";
	public static final String VIA_LOCATION_KEY = "com.selvimex.core.android.searchapi.getapi.ViaLocation";
	public static final String END_LOCATION_KEY = "com.selvimex.core.android.searchapi.getapi.EndLocation";
	
	private Location mLocation;

	public LocationModelGUIWrapper(Location model) {
		mLocation = model;
	}

	/**
	 * Throws when either the wrapped location or its access-road coordinate is missing, and
	 * otherwise converts that coordinate.
	 */
	public Waypoint getAccessRoadWaypoint() throws MissingAPIPropertyException {
		if (mLocation != null) {
			MapCoordinate mapCoordinate = mLocation.getAccessRoadCoordinate();
			if (mapCoordinate != null) {
				return getWaypoint(mapCoordinate);
			}
		}
		throw new MissingAPIPropertyException("no access road coordinates");
	}

	/**
	 * The coordinate arrives as two strings; empty values throw MissingAPIPropertyException.
	 * Parsing a non-numeric value throws NumberFormatException from parseDouble. x goes to the
	 * Waypoint first and y second.
	 */
	private Waypoint getWaypoint(MapCoordinate mapCoordinate) throws MissingAPIPropertyException {
		String x = mapCoordinate.getX();
		String y = mapCoordinate.getY();

		if (StringUtil.isEmpty(x) || StringUtil.isEmpty(y)) {
			throw new MissingAPIPropertyException("invalid coordinates");
		}

		Waypoint waypoint = new Waypoint(Double.parseDouble(x), Double.parseDouble(y));
		return waypoint;
	}

	public String getAddressLine1() {
		String ret = getAddressLine1(mLocation.getRoadname(), mLocation.getHousenumber());
		return ret;
	}

	public static String getAddressLine1(Features features) {
		return getAddressLine1(features.getName(), features.getStreetNumber());
	}
	
	/**
	 * Road name, then a space and the house number when present; for example, ("Main Street",
	 * "12") gives "Main Street 12".
	 */
	public static String getAddressLine1(String roadname, String housenumber)
	{
		StringBuilder ret = new StringBuilder();

		if (!StringUtil.isEmpty(roadname)) {
			ret.append(roadname);
		}
		if (!StringUtil.isEmpty(housenumber)) {
			ret.append(" ");
			ret.append(housenumber);
		}

		return ret.toString();
	}

	public String getAddressLine2() {
		String ret = getAddressLine2(mLocation.getZip(), mLocation.getPostarea(), mLocation.getMunicipality());
		return ret;
	}
	
	public static String getAddressLine2(Features features)
	{
		return getAddressLine2(features.getPostcode(), features.getPostalArea(), features.getMunicipality());
	}
	
	/**
	 * Postcode and postal area are used only as a pair; otherwise the municipality is used. For
	 * example, ("1234", "Northtown", "Eastshire") gives "1234 Northtown", while ("", "Northtown",
	 * "Eastshire") gives "Eastshire". It returns "" when none apply.
	 */
	public static String getAddressLine2(String postcode, String postalArea, String municipality)
	{
		StringBuilder ret = new StringBuilder();

		if (!StringUtil.isEmpty(postcode) && !StringUtil.isEmpty(postalArea)) {
			ret.append(postcode);
			ret.append(" ");
			ret.append(postalArea);
		} else if (!StringUtil.isEmpty(municipality)) {
			ret.append(municipality);
		}

		return ret.toString();
	}
	
	public static String getLocationInfoAsString(Features feature)
	{
		String addressLine1 = getAddressLine1(feature);
		String addressLine2 = getAddressLine2(feature);
		return getLocationInfoAsString(addressLine1, addressLine2);
	}
	
	/**
	 * The ", " separator is added only when both lines are non-empty, so a single line comes back
	 * with no trailing comma.
	 */
	private static String getLocationInfoAsString(String addressLine1, String addressLine2)
	{
		StringBuilder ret = new StringBuilder();
		
		if(!StringUtil.isEmpty(addressLine1))
		{
			ret.append(addressLine1);
		}
		if(!StringUtil.isEmpty(addressLine1) && !StringUtil.isEmpty(addressLine2))
		{
			ret.append(", ");
		}
		if(!StringUtil.isEmpty(addressLine2))
		{
			ret.append(addressLine2);
		}
		
		return ret.toString();
	}
	

	/**
	 * The returned value comes from the static joiner called on this location's two address lines.
	 */
	public String getLocationInfoAsString() {
		StringBuilder ret = new StringBuilder();

		String addressLine1 = getAddressLine1();
		if (!StringUtil.isEmpty(addressLine1)) {
			ret.append(addressLine1);
		}

		String addressLine2 = getAddressLine2();
		if (!StringUtil.isEmpty(addressLine1) && !StringUtil.isEmpty(addressLine2)) {
			ret.append(", ");
		}
		if (!StringUtil.isEmpty(addressLine2)) {
			ret.append(addressLine2);
		}

		return getLocationInfoAsString(getAddressLine1(), getAddressLine2());
	}

	/**
	 * Intent.getStringExtra gives null when the extra was never written.
	 */
	public static String readEndLocationFromIntent(Intent intent) {
		String endLocation = intent.getStringExtra(END_LOCATION_KEY);
		return endLocation;
	}

	public static String readStartLocationFromIntent(Intent intent) {
		String startLocation = intent.getStringExtra(START_LOCATION_KEY);
		return startLocation;
	}

	public void writeEndLocationToIntent(Intent intent) {
		intent.putExtra(END_LOCATION_KEY, getLocationInfoAsString());
	}

	public void writeStartLocationToIntent(Intent intent) {
		intent.putExtra(START_LOCATION_KEY, getLocationInfoAsString());
	}

	/**
	 * Reads the route point's coordinates as longitude first and latitude second. It returns null
	 * when the route point is missing or has fewer than two values.
	 */
	public static Waypoint getRouteWaypoint(Features feature) {
		RoutePoint routePoint = feature.getRoutePoint();
		if (routePoint != null) {
			List<Double> coordinates = routePoint.getCoordinates();
			if (CollectionUtil.isNotEmpty(coordinates) && coordinates.size() >= 2) {
				double longitude = coordinates.get(0);
				double latitude = coordinates.get(1);
				return new Waypoint(longitude, latitude);
			}
		}
		return null;
	}

}
