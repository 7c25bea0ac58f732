/*
 * A consent item for the privacy option, shown with a title and full text. Its listener saves the
 * ad and analytics choice and switches Firebase Analytics collection to match.
 */
package com.selvimex.core.android.gdpr;

import android.content.Context;

import com.selvimex.core.android.lookup.settings.LookupSettings;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.resources.StringIds;

import app.ui.search.model.SelectionListener;
import app.ui.search.model.SimpleSearchItem;

public class PrivacyConsentItem extends SimpleSearchItem {

    public PrivacyConsentItem(Context context) {
        super(context.getString(StringIds.privacy_consent_title),
                context.getString(StringIds.privacy_consent_text_full), true);
    }

    /**
     * The same boolean is stored as the AdMob/Firebase consent and passed to
     * setAnalyticsCollectionEnabled. AdConsentHelper reads this stored flag to decide whether to
     * add the non-personalized-ads extra.
     */
    public static SelectionListener createConsentListener(LookupSettings settings, Context context) {
        return new SelectionListener() {
            @Override
            public void onSelectionChanged(boolean newSelection) {
                settings.setAdmobFirebaseAccepted(newSelection);
                FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(newSelection);
            }
        };
    }
}
