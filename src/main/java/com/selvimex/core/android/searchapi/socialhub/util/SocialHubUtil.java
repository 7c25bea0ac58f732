/*
 * Static helpers for Facebook content: they pull an id-like part out of an image URL's file name
 * and build a view intent for a profile web page.
 */
package com.selvimex.core.android.searchapi.socialhub.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

public class SocialHubUtil {
    public static final String FB_PACKAGE_NAME = "com.facebook.katana";
    public static final String FB_LINK_TEMPLATE = "https://www.facebook.com/%s";
    public static final String FB_URI_TEMPLATE = "fb://profile/%s";

    public static final char FB_IMAGE_SEPARATOR = '_';

    public static String getFbImageFileNameUniquePart(String url) {
        String filename = URLUtil.guessFileName(url, null, null);
        // Returns the text between the first and last '_', e.g. "12_345_n.jpg" gives indexOf 2 and
        // lastIndexOf 6, so "345". A name with fewer than two '_' makes the end index fall before
        // the start, and substring throws.
        return filename.substring(filename.indexOf(FB_IMAGE_SEPARATOR) + 1, filename.lastIndexOf(FB_IMAGE_SEPARATOR));
    }

    public static Intent getOpenFacebookIntent(Context context, String facebookId) {

        // Only the https link template is used here, so the intent opens the web URL with whatever
        // app handles ACTION_VIEW for it.
        String url = String.format(FB_LINK_TEMPLATE, facebookId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        return intent;
    }
}
