/*
 * Read-only Gson model: each field is tied to its JSON key by @SerializedName, so renaming a field
 * keeps the mapping, and absent keys leave null.
 */
package com.selvimex.core.android.proposition.list.model.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Address of the place where an event happens.
 */
public class PlaceLocation {
	@SerializedName("city")
	private String city;
	@SerializedName("country")
	private String country;
	@SerializedName("street")
	private String street;
	@SerializedName("zip")
	private String zip;

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getStreet() {
		return street;
	}

	public String getZip() {
		return zip;
	}
}
