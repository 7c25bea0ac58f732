/*
 * A PartnerUrlParser with a fixed base URL and an empty path. Its tracking code passes a null
 * partner id, the fixed strings "Katalogen", "integrert" and "SendBlomst", and the five customer
 * fields to buildPartnerUrl. Nothing is read from Settings.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.CoreApplication;

public class IntefloraUrlBuilder extends PartnerUrlParser {

	public IntefloraUrlBuilder() {
	    CoreApplication.getAppContext();
    }

	@Override
	public String getTrackingCode(String customerName,
			String customerAddress, String customerZip, String customerCity,
			String customerPhone) {
		
		return super.buildPartnerUrl(
				null, 
				"Katalogen", 
				"integrert", 
				"SendBlomst",
				customerName, 
				customerAddress, 
				customerZip, 
				customerCity, 
				customerPhone);
	}

	@Override
	protected String getBaseUrl() {
		return "http://www.florist.example/";
	}

	@Override
	protected String getPath() {
		return "";
	}

}
