/*
 * Builds the EuroFlorist partner URL from Settings. The base URL and path come from the
 * EuroFlorist settings. getTrackingCode passes the configured partner id, the utm source string
 * resource, the fixed "partner", a null and the five customer fields to buildPartnerUrl.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.settings.model.Settings;

import app.resources.StringIds;

public class EuroFloristUrlBuilder extends PartnerUrlParser {
	
	public EuroFloristUrlBuilder(Settings settings, String partnerName) {
	    super(settings, partnerName);
    }

	@Override
	public String getTrackingCode(String customerName,
			String customerAddress, String customerZip, String customerCity,
			String customerPhone) {
		return super.buildPartnerUrl(
				mSettings.getPartnerAdsSettings().getEuroFloristSettings().getEuroFloristParameterValues().getPartnerIdValue(), 
				CoreApplication.getAppContext().getString(StringIds.partnerads_euroflorist_utm_source), 
				"partner", null,
				customerName, 
				customerAddress, 
				customerZip, 
				customerCity,
				customerPhone);
	}

	@Override
	protected String getBaseUrl() {
		return mSettings.getPartnerAdsSettings().getEuroFloristSettings().getBaseUrl();
	}

	@Override
	protected String getPath() {
		return mSettings.getPartnerAdsSettings().getEuroFloristSettings().getPath();
	}

}
