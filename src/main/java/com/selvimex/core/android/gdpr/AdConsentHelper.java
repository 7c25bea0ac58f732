/*
 * Adds an ad-request extra when the user has not accepted the ad and analytics consent stored in
 * LookupSettings.
 */
package com.selvimex.core.android.gdpr;

import android.content.Context;
import android.os.Bundle;

import com.selvimex.core.android.lookup.settings.LookupSettings;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class AdConsentHelper {

    private final LookupSettings settings;

    public AdConsentHelper(LookupSettings settings) {
        this.settings = settings;
    }

    /**
     * Builds its own LookupSettings from the context, instead of sharing a caller's instance.
     */
    public AdConsentHelper(Context context) {
        this.settings = new LookupSettings(context);
    }

    /**
     * If consent is missing, it adds the AdMob network extra "npa" = "1", which requests
     * non-personalized ads. With consent, the builder is left unchanged.
     */
    public void addConsentExtras(AdManagerAdRequest.Builder extraBuilder) {
        if (!settings.isAdmobFirebaseAccepted()) {
            Bundle extra = new Bundle();
            extra.putString("npa", "1");
            extraBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extra);
        }
    }

}
