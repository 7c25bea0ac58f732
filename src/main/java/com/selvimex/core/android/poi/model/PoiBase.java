/*
 * Read-only view of a point of interest. The id, name, street and location getters are declared to
 * throw MissingAPIPropertyException, while the combined string and the raw coordinates are not.
 */
package com.selvimex.core.android.poi.model;

import android.location.Location;

import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public interface PoiBase {

	public String getId() throws MissingAPIPropertyException;

	public String getName() throws MissingAPIPropertyException;

	public String getStreetName() throws MissingAPIPropertyException;

	public String getNameAndAddressString();

	public double getLatitude();

	public double getLongitude();

	public Location getLocation() throws MissingAPIPropertyException;
}
