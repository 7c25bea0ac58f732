/*
 * Builds Partner API person-search URLs from the person settings block in mSettings. Both getURL
 * overrides start from the same four common parameters (profile, key, country, version). They then
 * add either the record id or the search, location, geo and paging parameters, and pass the map to
 * the inherited getURL(Map) for the final string.
 */
package com.selvimex.core.android.searchapi.partnerapi3.url.parser;

import android.location.Location;

import com.selvimex.core.android.settings.model.PartnerApiSearchMobileBasicSettings;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class URLParserPerson extends PartnerURLParser {
	public URLParserPerson(Settings settings, String appCode) {
		super(settings, appCode);
	}

	private Map<String, String> getCommonRequestParameters(String appCode) {
		PartnerApiSearchMobileBasicSettings setting = mSettings.getPartnerApiPersonSearchMobileBasic();

		Map<String, String> query = new HashMap<String, String>();
		query.put(setting.getParameterNames().getProfile(), setting.getParameterValues().getProfile());
		query.put(setting.getParameterNames().getKey(), setting.getParameterValues().getKey());
		// The country parameter takes the appCode passed in; through PartnerURLParser's Context
		// overload, this slot receives the region resource string instead.
		query.put(setting.getParameterNames().getCountry(), appCode);
		query.put(setting.getParameterNames().getVersion(), setting.getParameterValues().getVersion());

		return query;
	}

	/**
	 * Returns the domain for person search.
	 */
	@Override
	protected String getBaseUrl() {
		return mSettings.getPartnerApiPersonSearchMobileBasic().getDomain();
	}

	@Override
	protected PartnerApiSearchMobileBasicSettings getPartnerApiSearchMobileBasicSettings() {
		return mSettings.getPartnerApiPersonSearchMobileBasic();
	}

	@Override
	protected String getPath() {
		return mSettings.getPartnerApiPersonSearchMobileBasic().getPath();
	}

	@Override
	public String getURL(String appCode, String recordId) {
		PartnerApiSearchMobileBasicSettings setting = mSettings.getPartnerApiPersonSearchMobileBasic();

		Map<String, String> query = getCommonRequestParameters(appCode);

		// An empty or missing id raises the unchecked PartnerAPIUrlException instead of producing
		// a URL without an id.
		if (StringUtil.isEmpty(recordId)) {
			throw new PartnerAPIUrlException("getURL() by id called but id was empty or null");
		}
		query.put(setting.getParameterNames().getSelvimexId(), recordId);

		return getURL(query);
	}

	@Override
	public String getURL(String appCode, String searchWord, String geo, Integer from, Integer to, Location location, String searchViewBBoxes) {
		PartnerApiSearchMobileBasicSettings setting = mSettings.getPartnerApiPersonSearchMobileBasic();

		Map<String, String> query = getCommonRequestParameters(appCode);

		// searchWord is only null-checked, so an empty string is still sent, whereas geo below is
		// skipped when StringUtil.isEmpty reports it empty.
		if (searchWord != null) {
			query.put(setting.getParameterNames().getSearchWord(), searchWord);
		}

		// Longitude, latitude and the settings' default max distance are added together, and only
		// when a location is given.
		if (location != null) {
			query.put(setting.getParameterNames().getLongitudeParameter(), Double.toString(location.getLongitude()));
			query.put(setting.getParameterNames().getLatitudeParameter(), Double.toString(location.getLatitude()));
			query.put(setting.getParameterNames().getMaxDistanceParameter(), setting.getParameterValues().getDefaultMaxDistance());
		}

		if (!StringUtil.isEmpty(geo)) {
			query.put(setting.getParameterNames().getGeoParameter(), geo);
		}

		// Paging is shifted to the API's 1-based range: from 20 with to 10 sends from=21 and
		// to=30, because to is added to from as a count.
		if (from != null) {
			query.put(setting.getParameterNames().getFromParameter(), Integer.toString(getFromList(from)));
		}

		if (to != null) {
			query.put(setting.getParameterNames().getToParameter(), Integer.toString(getToList(from, to)));
		}

		return getURL(query);
	}
}
