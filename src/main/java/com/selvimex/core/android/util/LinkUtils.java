/*
 * Opens URLs with an ACTION_VIEW intent. openLinks tries a list in order and stops at the first
 * one an app accepts. Each attempt is judged by catching ActivityNotFoundException, not by
 * resolving the intent first.
 */
package com.selvimex.core.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web and app-store links in the app that handles them.
 */
public class LinkUtils {

    /** Opens the link; returns false when it is empty or no app takes it. */
    public static boolean openLink(String url, Context context) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task, so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the first of the links that an app takes (e.g. the store app, then the web page). */
    public static void openLinks(String[] urls, Context context) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (openLink(url, context)) {
                return;
            }
        }
    }
}
