package com.selvimex.core.android.infopage.url;

import android.net.Uri;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

public class PersonUrlParser extends URLParser{

	public PersonUrlParser(Settings settings, String appCode) {
		super(settings, appCode);
	}

	/**
	 * Builds a person InfoPage url from id and domain
	 * @param id - person id
	 * @param domain - person domain
	 * @return string value of person InfoPage url
	 */
	public String buildUrl(String id, String domain) {
		Uri.Builder builder = getBaseAndPathURL();
		// Domain and id are separate path segments here, unlike the company url.
		builder.appendPath(domain);
		builder.appendPath(id);
		
		return builder.toString();
	}

	@Override
	protected String getBaseUrl() {
		return mSettings.getDetailPageLinkSettings().getPersonDetailPageSettings().getDomain();
	}

	@Override
	protected String getPath() {
		return mSettings.getDetailPageLinkSettings().getPersonDetailPageSettings().getPath();
	}
}
