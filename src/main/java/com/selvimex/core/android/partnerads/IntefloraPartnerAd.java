/*
 * A florist partner ad that reuses the shared florist row but swaps in the Interflora drawable.
 * Its URL comes from IntefloraUrlBuilder, its proxy banner id comes from a string resource, and it
 * reports use of the Emediate proxy.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class IntefloraPartnerAd extends FloristPartnerAd {

    public IntefloraPartnerAd(Context context, String partnerName, String phoneNumber,
                              PersonGUIWrapper person, Settings settings,
                              String leadType) {
        super(context, partnerName, phoneNumber, person, settings, leadType);
    }

    @Override
    public void bindView(ViewGroup rootView) {
        // The base binding runs first, so the image set below replaces whatever that binding put
        // in the view.
        super.bindView(rootView);
        ImageView iv = (ImageView) rootView.findViewById(ResourceIds.partner_ads_euroflorist_image);
        // The ImageView is found by the EuroFlorist image id, so the layout used by the florist
        // base class must contain that id.
        iv.setImageDrawable(CoreApplication.getAppContext().getResources().getDrawable(R.drawable.partner_ads_interflora));
    }

    @Override
    protected void onAdClicked() {
    }

    @Override
    protected PartnerUrlParser getUrlParser() {
        return new IntefloraUrlBuilder();
    }

    @Override
    protected String getProxyUrl() {
        return ResourceHelper.getString2(StringIds.adform_partnerad_interflora_banner_id);
    }

    @Override
    protected boolean usesEmediateProxy() {
        return true;
    }
}
