/*
 * Builds company or person info page URLs by creating a fresh URL parser from the stored settings
 * and the app code string on each call. buildInfoPageLink produces the person form. Only the
 * application context is kept.
 */
package com.selvimex.core.android.infopage.url;

import android.content.Context;

import com.selvimex.core.android.settings.model.Settings;

import app.resources.StringIds;

public class InfoPageUrlBuilder {

	private Context context;
	private Settings settings; 
	
	public InfoPageUrlBuilder(Context context, Settings settings) {
		this.context = context.getApplicationContext();
		this.settings = settings;
	}

	/**
	 * This method takes domain before id, but both parsers take id first. Company URLs join domain
	 * and id in one path segment, person URLs append them as two segments, and any other type
	 * yields an empty string.
	 */
	private String buildUrl(String type, String domain, String id) {
		if("company".equals(type)) return new CompanyUrlParser(settings, 
				context.getString(StringIds.appCode)).buildUrl(id, domain);
		else if("person".equals(type)) return new PersonUrlParser(settings, 
				context.getString(StringIds.appCode)).buildUrl(id, domain);
		else return "";
	}
	
	public String buildCompanyUrl(String domain, String id) {
		return buildUrl("company", domain, id);
	}
	
	public String buildPersonUrl(String domain, String id) {
		return buildUrl("person", domain, id);
	}

	public String buildInfoPageLink(String domain, String id) {
		return buildPersonUrl(domain, id);
	}

}
