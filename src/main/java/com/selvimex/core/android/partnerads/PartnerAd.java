package com.selvimex.core.android.partnerads;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.LinkUtils;

/**
 * Base for a clickable partner ad row built from one person's details. Subclasses supply the
 * layout, the clickable row id, data binding, the target URL and click tracking.
 */
public abstract class PartnerAd {

    protected PersonGUIWrapper person;
    protected Settings settings;
    protected Context context;
    protected String partnerTitle;

    /**
     * urlTitle and urlPlaceId are accepted but not kept; only the person, settings, context and
     * partner title are stored.
     */
    public PartnerAd(final Context context, final String urlTitle,
            final String urlPlaceId, final PersonGUIWrapper person,
            final Settings settings, final String partnerTitle) {

        this.person = person;
        this.settings = settings;
        this.context = context;
        this.partnerTitle = partnerTitle;
    }

    /**
     * Inflates the ad layout, binds data, then wires the click handler. If buildUrl throws
     * MissingAPIPropertyException the view is still returned, just with no click listener on the
     * row.
     */
    protected ViewGroup createView() {

        // Inflated with no parent and attachToRoot false, so the caller decides where the view is
        // added.
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(getLayoutId(), null, false);
        bindView(layout);

        try {
            // The URL is built once here, when the view is created, not on each click; later
            // changes to the person are not reflected until the view is rebuilt.
            final String url = buildUrl();
            final View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    CoreLog.debug("CORE_PARTNER_AD", "Partner ad link clicked: "
                            + url);
                    // Runs before the URL is opened so tracking happens ahead of leaving the app.
                    onAdClicked();
                    LinkUtils.openLink(url, context);
                }
            };
            // getRowId must name a view inside getLayoutId's layout, otherwise row is null and
            // setOnClickListener throws.
            final View row = layout.findViewById(getRowId());
            row.setOnClickListener(listener);
        } catch (final MissingAPIPropertyException e) {
            CoreLog.debug("CORE_PARTNER_AD", "Error creating partner ad url: "
                    + e.getMessage());
        }

        return layout;
    }

    /**
     * Returns the id of the 'touchable' row in the layout. Use this to specify
     * which part of the ad is clickable
     */
    protected abstract int getRowId();

    /**
     * Gets the id of the layout that should be used for this ad.
     */
    protected abstract int getLayoutId();

    /**
     * Bind all data into the view.
     */
    public abstract void bindView(ViewGroup layout);

    /**
     * Builds the URL from the person details
     * 
     * @throws MissingAPIPropertyException
     */
    public abstract String buildUrl() throws MissingAPIPropertyException;

    /**
     * Method called when the user clicks the ad, before the URL is opened.
     * Operations may take place in this method to track this click, before the
     * URL is actually opened.
     */
    protected abstract void onAdClicked();

    /**
     * Wraps clickUrl in the tracking URL template, using trackingUrl as the tracking id.
     */
    protected String buildTrackingUrl(final String clickUrl, final String trackingUrl) {

        final TrackingUrlBuilder builder = new TrackingUrlBuilder(trackingUrl);
        return builder.buildUrl(clickUrl);
    }

}
