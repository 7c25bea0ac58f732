/*
 * Partner ad row for the gift-card partner. It supplies the row and layout ids, builds the target
 * URL from the person's fields through GavekortUrlBuilder, and shows the person's name in the row.
 * The settings decide whether the URL is wrapped in a tracking proxy URL.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;

import app.resources.ResourceIds;

public class GavekortPartnerAd extends PartnerAd {
    public GavekortPartnerAd(Context context, String partnerName,
                             String phoneNumber, PersonGUIWrapper person,
                             Settings settings, String leadType) {
        super(context, partnerName, phoneNumber, person, settings, leadType);
    }

    @Override
    protected void onAdClicked() {
    }


    @Override
    protected int getRowId() {
        return ResourceIds.partner_ads_gavekort_row;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partner_ads_gavekort_row_layout;
    }

    @Override
    public String buildUrl() {
        // The proxy flag is read from the Gavekort settings before the URL is built.
        boolean useEmediate = settings.getPartnerAdsSettings().getGavekortSettings().isViaProxy();
        GavekortUrlBuilder urlBuilder = new GavekortUrlBuilder(settings, partnerTitle);
        // Each field is read on its own, so a missing one only leaves that value null.
        // GavekortUrlBuilder then drops it, together with empty strings, from the query.
        String customerName = null;
        try {
            customerName = person.getName();
        } catch (MissingAPIPropertyException e) {
        }
        String customerAddress = null;
        try {
            customerAddress = person.getStreetName();
        } catch (MissingAPIPropertyException e) {
        }
        String customerZip = null;
        try {
            customerZip = person.getPostCode();
        } catch (MissingAPIPropertyException e) {
        }
        String customerCity = null;
        try {
            customerCity = person.getPostArea();
        } catch (MissingAPIPropertyException e) {
        }
        String customerPhone = null;
        try {
            customerPhone = person.getPrimaryTelephoneNumberFromFeature();
        } catch (MissingAPIPropertyException e) {
        }

        String affiliateUrl = urlBuilder.buildUrl(customerName, customerAddress, customerZip, customerCity, customerPhone);
        // When the proxy is on, the finished affiliate URL is wrapped by a TrackingUrlBuilder
        // created with an empty string.
        if (useEmediate) {
            CoreLog.debug("CORE_PARTNER_AD", "Gavekort Ad uses Emediate proxy");
            TrackingUrlBuilder emediateUrlBuilder = new TrackingUrlBuilder("");
            affiliateUrl = emediateUrlBuilder.buildUrl(affiliateUrl);
        }

        CoreLog.debug("CORE_PARTNER_AD", "Gavekort url: " + affiliateUrl);
        return affiliateUrl;
    }

    @Override
    public void bindView(ViewGroup rootView) {
        // If the name is missing, the exception is swallowed and the text view keeps whatever the
        // layout set.
        String name = null;
        try {
            name = person.getName();
            TextView t = (TextView) rootView.findViewById(ResourceIds.partner_ads_gavekort_text);
            t.setText(name);
        } catch (MissingAPIPropertyException e) {
        }
    }
}
