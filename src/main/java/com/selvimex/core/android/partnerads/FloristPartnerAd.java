/*
 * Base for partner ad rows whose link to the florist partner carries the person's details.
 * buildUrl reads each recipient field on its own, passes them to the subclass's parser and, when
 * the subclass asks for it, wraps the result in the proxy URL; bindView shows the person's name in
 * the row. Row and layout ids are fixed here, while the parser, proxy URL and proxy switch come
 * from each subclass.
 */
package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Euroflorist ad row showing the person's name; the subclass chooses the URL parser and whether
 * the link goes through the proxy.
 */
public abstract class FloristPartnerAd extends PartnerAd {

    public FloristPartnerAd(final Context context, final String urlTitle,
            final String urlPlaceId, final PersonGUIWrapper person,
            final Settings settings, final String partnerTitle) {
        super(context, urlTitle, urlPlaceId, person, settings, partnerTitle);
    }

    @Override
    protected int getRowId() {
        // The row id comes from the app's ResourceIds, while the layout comes from this library's
        // R.
        return ResourceIds.partner_ads_euroflorist_row;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partner_ads_euroflorist_row_layout;
    }

    /**
     * Declares no checked exception, so createView always attaches a click listener for this ad.
     */
    @Override
    public String buildUrl() {

        // Read before the URL is built so the debug log and the wrapping step agree on one value.
        final boolean useProxy = usesEmediateProxy();

        // Fetched anew on every call, so a subclass may return a different parser each time.
        final PartnerUrlParser parser = getUrlParser();
        String recip_name = null;
        String recip_address1 = null;
        String recip_zip = null;
        String recip_city = null;
        String recip_phone = null;

        // Each field is read separately so a missing property leaves only that field null instead
        // of aborting the URL; the parser skips empty values.
        try {
            recip_name = person.getName();
        } catch (final MissingAPIPropertyException e) {
            // NOPMD
        }

        try {
            recip_address1 = person.getStreetName();
        } catch (final MissingAPIPropertyException e) {
            // NOPMD
        }

        try {
            recip_zip = person.getPostCode();
        } catch (final MissingAPIPropertyException e) {
            // NOPMD
        }

        try {
            recip_city = person.getPostArea();
        } catch (final MissingAPIPropertyException e) {
            // NOPMD
        }

        try {
            recip_phone = person.getPrimaryTelephoneNumberFromFeature();
        } catch (final MissingAPIPropertyException e) {
            // NOPMD
        }

        // All five are Strings, so the order must match the parser's parameters: name, street,
        // post code, post area, phone.
        String url = parser.getTrackingCode(recip_name, recip_address1, recip_zip, recip_city,
                recip_phone);

        // When proxied, the partner URL is embedded inside the proxy tracking URL rather than
        // opened directly.
        if (useProxy) {
            CoreLog.debug("CORE_PARTNER_AD", "Ad uses Emediate proxy");
            // getProxyUrl is only read on this branch.
            url = buildTrackingUrl(url, getProxyUrl());
        }

        // Logs the final URL, proxied or not.
        CoreLog.debug("CORE_PARTNER_AD", "Ad url: " + url);
        return url;
    }

    @Override
    public void bindView(final ViewGroup layout) {

        // A missing name leaves the text view with its layout default.
        try {
            final String name = person.getName();
            // Runs only once the name is read, so a missing name skips the lookup too.
            final TextView textView = (TextView) layout
                    .findViewById(ResourceIds.partner_ads_euroflorist_text);
            textView.setText(name);
        } catch (final MissingAPIPropertyException e) {
            // NOPMD
        }
    }

    protected abstract PartnerUrlParser getUrlParser();

    /**
     * Read only when usesEmediateProxy returns true.
     */
    protected abstract String getProxyUrl();

    /**
     * Read once at the start of buildUrl.
     */
    protected abstract boolean usesEmediateProxy();
}
