/*
 * Redirects each received intent, with its action and extras unchanged, to
 * CallTypeIdentificationService by making that class its explicit target.
 */
package com.selvimex.core.android.lookup.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallTypeIdentificationBroadcastReceiver extends
        BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, CallTypeIdentificationService.class);

        context.startService(intent);
    }
}
