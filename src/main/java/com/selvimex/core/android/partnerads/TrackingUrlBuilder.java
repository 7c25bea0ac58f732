/*
 * Wraps an ad URL in a tracking URL by filling a string-resource template with the tracking id and
 * the ad URL.
 */
package com.selvimex.core.android.partnerads;

import android.net.Uri;

import app.resources.StringIds;
import com.selvimex.core.android.util.ResourceHelper;

public class TrackingUrlBuilder {

    private String trackingId;

    public TrackingUrlBuilder(final String trackingId) {
        this.trackingId = trackingId;
    }

    public String buildUrl(final String adUrl) {

        final String urlFormat = ResourceHelper
                .getString2(StringIds.adform_partnerad_tracking_url);
        // The template takes the tracking id as its first argument and the ad URL as its second.
        // String.format inserts adUrl without encoding it, and the Uri parse and rebuild only
        // normalizes the result.
        return Uri.parse(String.format(urlFormat, trackingId, adUrl)).buildUpon().build()
                .toString();
    }
}
