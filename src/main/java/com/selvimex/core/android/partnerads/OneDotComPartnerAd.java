/*
 * Partner ad row for a web-domain offer. The person's name is turned into a search key, which is
 * used both as the keyword in the OneDotComUrlBuilder URL and in two HTML-formatted text lines.
 * The affiliate URL is then wrapped by buildTrackingUrl with a banner id taken from a string
 * resource.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.StringUtil;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class OneDotComPartnerAd extends PartnerAd {

    public OneDotComPartnerAd(Context context, String partnerName,
                              String phoneNumber, PersonGUIWrapper person,
                              Settings settings, String leadType) {
        super(context, partnerName, phoneNumber, person, settings, leadType);
    }

    @Override
    protected void onAdClicked() {
    }


    @Override
    protected int getRowId() {
        return ResourceIds.partner_ads_onedotcom_row;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partner_ads_onedotcom_row_layout;
    }

    @Override
    public String buildUrl() throws MissingAPIPropertyException {
        // Unlike bindView, this method lets MissingAPIPropertyException reach the caller when the
        // name is missing.
        String companyName = StringUtil.toSearchKey(person.getName());
        OneDotComUrlBuilder urlBuilder = new OneDotComUrlBuilder(settings, partnerTitle);
        String affiliateUrl = urlBuilder.buildUrl(companyName);
        // The tracking URL, not the raw affiliate URL, is what this method returns.
        return buildTrackingUrl(affiliateUrl, ResourceHelper.getString2(StringIds.adform_partnerad_onedotcom_banner_id));
    }

    @Override
    public void bindView(ViewGroup rootView) {
        String companyName = null;
        try {
            // A missing name is swallowed here, leaving companyName null.
            companyName = StringUtil.toSearchKey(person.getName());
        } catch (MissingAPIPropertyException e) {
        }
        // When the key is null or empty, both text rows keep their layout text.
        if (!StringUtil.isEmpty(companyName)) {
            Resources res = context.getResources();
            // Each string resource is a format whose placeholder receives the search key. The
            // result is parsed as HTML, so markup in the resource is rendered.
            Spanned format1 = Html.fromHtml(String.format(res
                    .getString(StringIds.details_partner_ads_buy_homepage), companyName));
            TextView t = (TextView) rootView.findViewById(ResourceIds.partner_ads_onedotcom_row1_text);
            t.setText(format1);

            Spanned format2 = Html.fromHtml(String.format(res.getString(StringIds.details_partner_ads_buy_email),
                    companyName));
            TextView t2 = (TextView) rootView.findViewById(ResourceIds.partner_ads_onedotcom_row2_text);
            t2.setText(format2);
        }
    }
}
