/*
 * A florist partner ad whose target URL comes from a new EuroFloristUrlBuilder made from the
 * settings and partner title. Its proxy banner id comes from a string resource, it reports use of
 * the Emediate proxy, and clicking runs no extra code.
 */
package com.selvimex.core.android.partnerads;

import android.content.Context;

import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.StringIds;

public class EuroFloristPartnerAd extends FloristPartnerAd {

    public EuroFloristPartnerAd(Context context, String partnerName, String phoneNumber,
                                PersonGUIWrapper person, Settings settings,
                                String leadType) {
        super(context, partnerName, phoneNumber, person, settings, leadType);
    }

    @Override
    protected void onAdClicked() {
    }

    @Override
    protected PartnerUrlParser getUrlParser() {
        return new EuroFloristUrlBuilder(settings, partnerTitle);
    }

    @Override
    protected String getProxyUrl() {
        return ResourceHelper.getString2(StringIds.adform_partnerad_euroflorist_banner_id);
    }

    @Override
    protected boolean usesEmediateProxy() {
        return true;
    }
}
