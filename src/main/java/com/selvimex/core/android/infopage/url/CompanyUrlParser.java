package com.selvimex.core.android.infopage.url;

import android.net.Uri;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

public class CompanyUrlParser extends URLParser{

	/**
	 * Joins domain and id into one path segment, e.g. domain "abc" and id "123" give "abc:123".
	 */
	protected static String separator = ":";
	
	public CompanyUrlParser(Settings settings, String appCode) {
		super(settings, appCode);
	}

	/**
	 * Builds a company InfoPage url from id and domain
	 * @param id - company id
	 * @param domain - company domain
	 * @return string value of company InfoPage url
	 */
	public String buildUrl(String id, String domain) {
		Uri.Builder builder = getBaseAndPathURL();
		// Domain and id share a single segment, unlike the person url, which appends them as two
		// segments.
		builder.appendPath(domain + separator + id);
		
		return builder.toString();
	}

	@Override
	protected String getBaseUrl() {
		return mSettings.getDetailPageLinkSettings().getCompanyDetailPageSettings().getDomain();
	}

	@Override
	protected String getPath() {
		return mSettings.getDetailPageLinkSettings().getCompanyDetailPageSettings().getPath();
	}
}
