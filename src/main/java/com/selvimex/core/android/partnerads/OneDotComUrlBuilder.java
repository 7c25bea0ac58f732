/*
 * Builds the web-domain partner URL. It fills a parameter map from the OneDotCom settings, where
 * each configured parameter name maps to a configured value, and passes the map to getURL. The
 * base URL and path come from the same settings.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class OneDotComUrlBuilder extends URLParser {

    public OneDotComUrlBuilder(Settings settings, String partnerName) {
        super(settings, partnerName);
    }


    public String buildUrl(String keyword) {

        Map<String, String> data = new HashMap<String, String>();
        // Campaign and locale are always added, whatever the keyword.
        data.put(mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterNames().getCampaignName(),
                mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterValues().getCampaignValue());
        data.put(mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterNames().getLocaleName(),
                mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterValues().getLocaleValue());
        // The DNS parameter is always present, and its value is always an empty string.
        data.put(mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterNames().getDnsName(), "");
        // An empty keyword leaves out only the keyword parameter. For example, "" yields a map
        // with the campaign, locale and DNS entries.
        if (!StringUtil.isEmpty(keyword)) {
            data.put(mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterNames().getKeywordName(), keyword);
        }
        return getURL(data);
    }


    @Override
    protected String getBaseUrl() {
        return mSettings.getPartnerAdsSettings().getOneDotComSettings().getBaseUrl();
    }

    @Override
    protected String getPath() {
        return mSettings.getPartnerAdsSettings().getOneDotComSettings().getPath();
    }
}
