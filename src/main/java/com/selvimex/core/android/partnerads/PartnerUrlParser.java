/*
 * Builds partner landing-page URLs by collecting tracking and recipient fields into a parameter
 * map and passing it to the inherited getURL. Subclasses choose the settings and base URL through
 * the two-argument constructor and supply getTrackingCode.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class PartnerUrlParser extends URLParser {

    public PartnerUrlParser(final Settings settings, final String baseUrl) {
        super(settings, baseUrl);
    }

    public PartnerUrlParser() {
    }

    public String buildPartnerUrl(final String partnerId, final String utmSource,
            final String utmMedium, final String utmCampaign, final String recipName,
            final String recipAddress1, final String recipZip, final String recipCity,
            final String recipPhone) {

        // The parameters go in a HashMap, so the order they appear in the URL is decided by
        // getURL, not by the order of the put calls below.
        final Map<String, String> urlParams = new HashMap<String, String>();

        if (StringUtils.isNotEmpty(partnerId)) {
            urlParams.put("partner_id", partnerId);
        }
        // utm_medium and utm_source are added without any check, so null or empty values still
        // reach getURL. The optional fields below are dropped when empty.
        urlParams.put("utm_medium", utmMedium);
        urlParams.put("utm_source", utmSource);

        if (StringUtils.isNotEmpty(utmCampaign)) {
            urlParams.put("utm_campaign", utmCampaign);
        }

        // The recipient fields use StringUtil.isEmpty, while partner_id and utm_campaign above use
        // StringUtils.isNotEmpty.
        if (!StringUtil.isEmpty(recipName)) {
            urlParams.put("recip_name", recipName);
        }

        if (!StringUtil.isEmpty(recipAddress1)) {
            urlParams.put("recip_address1", recipAddress1);
        }

        if (!StringUtil.isEmpty(recipZip)) {
            urlParams.put("recip_zip", recipZip);
        }

        if (!StringUtil.isEmpty(recipCity)) {
            urlParams.put("recip_city", recipCity);
        }

        if (!StringUtil.isEmpty(recipPhone)) {
            urlParams.put("recip_phone", recipPhone);
        }

        return getURL(urlParams);

    }

    protected abstract String getTrackingCode(String recip_name, String recip_address1,
            String recip_zip, String recip_city, String recip_phone);

}
