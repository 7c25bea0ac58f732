/*
 * Builds a google.navigation URI intent for a coordinate pair. isNavigationEnabled checks whether
 * any app resolves such an intent, and navigateTo starts it.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvimex.core.android.CoreApplication;

/**
 * Turn-by-turn navigation to a point, handed to the navigation app installed on the device.
 */
public class NDriveNavigation {

    private static Intent createIntent(double latitude, double longitude) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latitude + "," + longitude));
    }

    /**
     * True when an installed app can navigate; the navigation buttons are shown only then.
     */
    public static boolean isNavigationEnabled() {
        // Resolution depends only on the URI scheme, not on the coordinates, so 0,0 is enough for
        // the check.
        return createIntent(0, 0).resolveActivity(CoreApplication.getAppContext().getPackageManager()) != null;
    }

    public static void navigateTo(Context context, double latitude, double longitude) {
        Intent intent = createIntent(latitude, longitude);
        // navigateTo does not check resolution itself, and startActivity throws
        // ActivityNotFoundException when no app handles the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
