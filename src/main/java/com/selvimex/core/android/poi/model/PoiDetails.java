/*
 * Adds postcode, logo, homepage, rating and telephone getters; of these, only the two URL getters
 * do not declare MissingAPIPropertyException.
 */
package com.selvimex.core.android.poi.model;

import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public interface PoiDetails extends PoiBase {
	public String getPostcodeAndArea() throws MissingAPIPropertyException;

	public String getLogoUrl();

	public String getHomepageUrl();

	public float getRating() throws MissingAPIPropertyException;

	public String getPrimaryTelephoneNumber() throws MissingAPIPropertyException;
}
