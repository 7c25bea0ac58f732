/*
 * Stateless static helpers. The builders return intents without starting them, and the start
 * methods differ in the context they need and in how they handle failure. startChooser needs an
 * activity context, startChooserInNewTask adds the new-task flag for any other context, and
 * startIfResolvable checks first and reports failure as false instead of throwing.
 */
package com.selvimex.core.android.intents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.R;
import com.selvimex.core.android.location2.GeoPoint;

import java.util.Locale;

/**
 * Builds and starts the intents that hand the user to other apps.
 */
public class IntentUtils {

    public static void startChooser(Context context, Intent intent) {
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** For a context that is no activity, e.g. the application. */
    public static void startChooserInNewTask(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Starts the intent when an app can take it; returns whether one did. */
    public static boolean startIfResolvable(Context context, Intent intent) {
        // resolveActivity returns null when no installed app takes the intent, so nothing is
        // started.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            // The start can still throw after the check; that case is also reported as false.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static Intent webIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Shows the point in a map app of the user's choice. */
    public static Intent geoIntent(GeoPoint point) {
        // Locale.US keeps a decimal point in every locale. For example, 59.9139 and 10.7522 give
        // 59.913900,10.752200, so the comma only separates the two values.
        String coordinates = String.format(Locale.US, "%f,%f", point.getLatitude(), point.getLongitude());
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordinates + "?q=" + coordinates));
    }

    /** The address of the Wikipedia page with this id. */
    public static String wikipediaUrl(long pageId) {
        // The page id fills the string resource's format argument, and the application context
        // lets this run without an activity.
        return CoreApplication.getAppContext().getString(R.string.wikipedia_details_url, pageId);
    }
}
