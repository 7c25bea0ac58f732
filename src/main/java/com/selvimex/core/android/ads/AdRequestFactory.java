/*
 * Turns banner settings into an ad request in one builder chain. The parameter names come from the
 * settings as well as the values, so the request always uses whatever names the settings carry.
 */
package com.selvimex.core.android.ads;

import com.altetra.android.display.AdRequest;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.banner.UniqueUserIdManager;
import com.selvimex.core.android.settings.model.AltetraBannerSettings;

/**
 * Makes the Altetra banner request from the settings document: the ad server address, the content
 * unit and the app's unique user id, each under the parameter name that the settings give.
 */
public final class AdRequestFactory {
    private AdRequestFactory() {
    }

    public static AdRequest create(AltetraBannerSettings settings) {
        // The content unit is taken from the call-ended banner settings and converted to a string.
        // The user id comes from a new UniqueUserIdManager on the application context, created on
        // every call.
        return new AdRequest.Builder()
                .setBaseUrl(settings.getAdServerAddress())
                .set(settings.getContentUnitParamName(), String.valueOf(settings.getCallEndedBannerSettings().getContentUnit()))
                .set(settings.getUniqueUserIdParamName(), new UniqueUserIdManager(CoreApplication.getAppContext()).getUserId())
                .build();
    }
}
