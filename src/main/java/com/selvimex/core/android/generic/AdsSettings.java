/*
 * Answers the ad switches from two sources. General ads need both a bundled boolean resource and a
 * remote config flag; banners depend on a remote flag alone.
 */
package com.selvimex.core.android.generic;

import app.resources.BoolResources;
import com.selvimex.core.android.config.RemoteConfig;
import com.selvimex.core.android.util.ResourceHelper;

public class AdsSettings implements AdsFlags {

    RemoteConfig configProvider;


    public AdsSettings(RemoteConfig configProvider) {
        this.configProvider = configProvider;
    }

    private boolean isAdmobAdsEnabled() {
        // Both the resource and the remote flag must be true. When the resource is false, &&
        // short-circuits and the remote config is not queried.
        return ResourceHelper.getBoolean2(BoolResources.app_settings_admob_ads_enabled) &&
               configProvider.getBoolean("admob_ads_enabled");
    }

    @Override
    public boolean isAdsEnabled() {
        return isAdmobAdsEnabled();
    }

    @Override
    public boolean isBannersEnabled() {
        // This reads only the remote key and ignores the bundled resource.
        return configProvider.getBoolean("banners_enabled");
    }


}
