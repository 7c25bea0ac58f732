/*
 * Builds the removed-tip text once, inserting the app's short name, and keeps it in a static field
 * shared by every instance for the rest of the process.
 */
package com.selvimex.core.android.tip.message;

import android.content.Context;

import app.resources.StringIds;

public class RemovedTipMessage {
    private static String cachedMessage;

    public String getRemovedTipMessage(Context context){
        // After the first call the context is ignored, so later locale changes do not affect the
        // returned text.
        if(cachedMessage == null) {
            cachedMessage = context.getString(StringIds.removed_tip_msg, context.getString(StringIds.short_app_name));
        }
        return cachedMessage;
    }
}
