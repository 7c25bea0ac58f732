/*
 * createGuide turns a request code into a LocationPermissionGuide. It collects the location
 * colour, texts and image into an arguments Bundle through the library builder and attaches that
 * Bundle to a new fragment.
 */
package com.selvimex.core.android.permission.guide;

import com.selvimex.core.android.R;
import android.os.Bundle;

import app.resources.StringIds;

/**
 * Builds the location permission guide fragment and its arguments.
 */
public class PermissionGuideBuilder {

    /**
     * The library builder takes the request code at construction and the four resource IDs through
     * setters; build() returns them as one Bundle.
     */
    private static Bundle buildArguments(int requestCode, int backgroundColorRes, int headerTextRes, int messageTextRes, int imageRes) {
        // Fully qualified because this class has the same simple name as the library's builder.
        permission.guide.PermissionGuideBuilder builder = new permission.guide.PermissionGuideBuilder(requestCode);
        builder.setBackgroundRes(backgroundColorRes);
        builder.setHeaderTextRes(headerTextRes);
        builder.setMessageTextRes(messageTextRes);
        builder.setImageRes(imageRes);
        return builder.build();
    }

    public static LocationPermissionGuide createGuide(int requestCode) {
        Bundle arguments = buildArguments(
                requestCode,
                R.color.location_guide_background,
                StringIds.permission_guide_location_title,
                StringIds.permission_guide_location_message,
                R.drawable.ic_gps_arrow
        );
        LocationPermissionGuide fragment = new LocationPermissionGuide();
        // Arguments are set on a fresh fragment before it is returned, so the fragment has its
        // content from the start.
        fragment.setArguments(arguments);
        return fragment;
    }
}
