/*
 * Builds ACTION_VIEW and ACTION_SENDTO intents from a URL, URI or address. The caller starts them,
 * and nothing here checks that an app can handle them.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open a company's links outside the app.
 */
public class CompanyIntents {

    /** Opens a featured (YouTube) video link in whatever app handles it. */
    public static Intent createFullWidthIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Opens a company video file in a video player. */
    public static Intent createBrowserIntent(Uri uri) {
        // Same intent as createUriIntent: ACTION_VIEW on the given URI with no type set.
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** Opens a company link in whatever app handles it. */
    public static Intent createUriIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent createDefaultIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType sets both at once, because setData and setType each clear the other, so
        // calling them in turn would lose one. The video type narrows the choice to apps that
        // declare they handle video.
        intent.setDataAndType(Uri.parse(url), "video/*");
        return intent;
    }

    /** Opens a mail app with a new message to the address. */
    public static Intent createEmailIntent(String email) {
        // ACTION_SENDTO with a mailto URI leaves only mail apps to choose from; fromParts encodes
        // the address.
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
    }
}
