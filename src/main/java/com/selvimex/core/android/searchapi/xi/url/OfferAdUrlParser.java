package com.selvimex.core.android.searchapi.xi.url;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.OfferAdSettings;
import com.selvimex.core.android.settings.model.OfferAdSettings.ParameterNames;
import com.selvimex.core.android.settings.model.OfferAdSettings.ParameterValues;
import com.selvimex.core.android.settings.model.Settings;

import app.resources.StringIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates URL for Offer Ad fetching. 
 *
 */
public class OfferAdUrlParser extends URLParser {

	/**
	 * Builds the offer ad request URL from the offer ad settings held in mSettings.
	 */
	public OfferAdUrlParser(Settings settings, String appCode) {
		super(settings, appCode);
	}

	@Override
	protected String getBaseUrl() {
		return mSettings.getMobileAdSettings().getOfferAdSettings().getDomain();
	}

	/**
	 * Creates URL for fetching Offer Ad.
     *
     * @param selvimexID value of the Selvimex ID parameter.
	 */
	public String getOfferAdURL(String selvimexID) {
		// Parameter names and fixed values all come from settings; only the Selvimex ID varies per
		// call, and the country comes from a string resource.
		String url;
		OfferAdSettings offerAdSettings = mSettings.getMobileAdSettings().getOfferAdSettings();
		ParameterNames parameterNames = offerAdSettings.getParameterNames();
		ParameterValues parameterValues = offerAdSettings.getParameterValues();
		
		// HashMap keys are the configured names, so two settings sharing a name collapse to one
		// entry, with the later put winning.
		Map<String, String> params = new HashMap<>();
		params.put(parameterNames.getCountryParameterName(), CoreApplication.getInstance().getString(StringIds.offer_ad_country));
		params.put(parameterNames.getKeyParameterName(), parameterValues.getKeyParameterValue());
		params.put(parameterNames.getProfileParameterName(), parameterValues.getProfileParameterValue());
		params.put(parameterNames.getVersionParameterName(), parameterValues.getVersionParameterValue());
		params.put(parameterNames.getOtfIDParameterName(), parameterValues.getOtfIDParameterValue());
		params.put(parameterNames.getSelvimexIDParameterName(), selvimexID);

		url = getURL(params);

		return url;
	}

	@Override
	protected String getPath() {
		return mSettings.getMobileAdSettings().getOfferAdSettings().getPath();
	}

}
