package com.selvimex.core.android.searchapi.partnerapi3.url.parser;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.PartnerApiSearchMobileBasicSettings;
import com.selvimex.core.android.settings.model.Settings;

import app.resources.StringIds;

/**
 * Base for Partner API URL builders. Subclasses pick the settings block, domain and path, and
 * build the query.
 */
abstract public class PartnerURLParser extends URLParser {
	public PartnerURLParser(Settings settings, String appCode) {
		super(settings, appCode);
	}

	/**
	 * Create URL to be used for a GET infopage call.
	 * 
	 * @param recordId
	 *            The record id for the infopage.
	 * @return A URL that can be used to initiate a GET request.
	 */
	public String getURL(String recordId) {
		// Uses the app code given at construction as the country parameter.
		return getURL(mAppCode, recordId);
	}

	abstract public String getURL(String appCode, String recordId);

	/**
	 * Build a url string for performing a partner api search.
	 * 
	 * @param context
	 *            Android context for resolving the region.
	 * @param searchWord
	 *            what to search for, often it is the search in the search box
	 *            in search listing
	 * @param geo
	 *            a string, which destination does what to search for belong to?
	 *            e.g. Sollentuna, Järfälla, Kista
	 * @param location
	 *            position of running application, required if geo is not given
	 * @param searchViewBBoxes
	 *            a view port, used for search, required if geo is not given
	 */
	public String getURL(Context context, String searchWord, String geo, Integer from, Integer to, Location location, String searchViewBBoxes) {
		// Resolves the region string from resources and passes it on in the appCode position of
		// the abstract overload.
		return getURL(context.getResources().getString(StringIds.region), searchWord, geo, from, to, location, searchViewBBoxes);
	}

	/**
	 * Build a url string for performing a partner api search.
	 * 
	 * @param region
	 *            Region read from the app resources.
	 */
	abstract public String getURL(String region, String searchWord, String geo, Integer from, Integer to, Location location, String searchViewBBoxes);

	/**
	 * The Search API uses logical lists, while Android uses physical, thus we
	 * must normalize these requests by telling the correct starting index.
	 * (fromList + 1)
	 * 
	 * @param fromList
	 *            Index in list.
	 * @return a normalized from hit to use in search request.
	 */
	public static int getFromList(int fromList) {
		// Converts a zero-based list index to the API's one-based hit number, e.g. index 0 gives
		// hit 1 and index 20 gives hit 21.
		return fromList + 1;
	}

	/**
	 * The Search API uses logical lists, while Android uses physical, thus we
	 * must normalize these requests by telling the correct ending index.
	 * (fromList + countShowMore)
	 * 
	 * @param fromList
	 *            Index in list.
	 * @param countShowMore
	 *            Number of results to present.
	 * @return a normalized to hit to use in search request.
	 */
	public static int getToList(int fromList, int countShowMore) {
		// Inclusive end hit: from index 20 with 10 more gives hit 30, which together with
		// getFromList covers hits 21 to 30.
		return fromList + countShowMore;
	}

	abstract protected PartnerApiSearchMobileBasicSettings getPartnerApiSearchMobileBasicSettings();

	/**
	 * @return Search API url domain.
	 */
	@Override
	abstract protected String getBaseUrl();

	/**
	 * @return Search API url path.
	 */
	@Override
	abstract protected String getPath();
}
