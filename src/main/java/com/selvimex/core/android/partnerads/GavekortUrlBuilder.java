/*
 * Builds the gift-card partner URL. Each non-empty customer value is stored under the parameter
 * name configured in the Gavekort settings, and the map goes to getURL, which uses the base URL
 * and path from the same settings. For example, name "Ola" and an empty zip yield a map holding
 * only the name parameter.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class GavekortUrlBuilder extends URLParser {
    public GavekortUrlBuilder(Settings settings, String partnerName) {
        super(settings, partnerName);
    }


    public String buildUrl(String customerName, String customerAddress, String customerZip, String customerCity, String customerPhone) {

        // A HashMap keeps no insertion order, and a null or empty value never becomes a key.
        Map<String, String> data = new HashMap<String, String>();
        if (!StringUtil.isEmpty(customerName)) {
            data.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerName(), customerName);
        }
        if (!StringUtil.isEmpty(customerAddress)) {
            data.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerAddress1(), customerAddress);
        }
        if (!StringUtil.isEmpty(customerZip)) {
            data.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerZip(), customerZip);
        }
        if (!StringUtil.isEmpty(customerCity)) {
            data.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerCity(), customerCity);
        }
        if (!StringUtil.isEmpty(customerPhone)) {
            data.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerPhone(), customerPhone);
        }
        // Calls made with all five values empty still produce a URL from an empty parameter map.
        return getURL(data);
    }


    @Override
    protected String getBaseUrl() {
        return mSettings.getPartnerAdsSettings().getGavekortSettings().getBaseUrl();
    }

    @Override
    protected String getPath() {
        return mSettings.getPartnerAdsSettings().getGavekortSettings().getPath();
    }
}
