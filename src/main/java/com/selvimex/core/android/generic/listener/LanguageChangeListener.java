/*
 * On a system locale change broadcast, marks the backend REST adapter dirty and tells the review
 * API client that the language changed.
 */
package com.selvimex.core.android.generic.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.ReviewApiClient;
import com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter;

public class LanguageChangeListener extends BroadcastReceiver {
    ReviewApiClient notifier;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates broadcast receivers itself, so the notifier field is filled by member
        // injection on each receive, before it is used below.
        CoreApplication.getComponent().inject(this);
        String action = intent.getAction();
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            MobileBackendRestAdapter.setDirty();
            notifier.notifyLanguageChanged();
        }
    }

}
