/*
 * Turns width and height values read from remote config into ad sizes, separately for company and
 * person banners. The two public getters differ only in which pair of config keys they pass to the
 * shared parser.
 */
package com.selvimex.core.android.banner;

import com.selvimex.core.android.config.RemoteConfig;
import com.google.android.gms.ads.AdSize;

public class AdSizeProvider {
    private RemoteConfig adSizeConfig;

    public AdSizeProvider(RemoteConfig adSizeConfig) {
        this.adSizeConfig = adSizeConfig;
    }

    private AdSize parseAdSize(String widthConfigKey, String heightConfigKey) {
        int width = (int) adSizeConfig.getLong(widthConfigKey);
        int height = (int) adSizeConfig.getLong(heightConfigKey);

        // Known dimensions map to the library's predefined constants, e.g. 320 by 100 yields
        // LARGE_BANNER. Any other pair, such as 728 by 90, falls through to a custom size built
        // from the raw numbers.
        if (width == 320 && height == 50) {
            return AdSize.BANNER;
        } else if (width == 320 && height == 100) {
            return AdSize.LARGE_BANNER;
        } else if (width == 300 && height == 250) {
            return AdSize.MEDIUM_RECTANGLE;
        }

        return new AdSize(width, height);
    }

    public AdSize getCompanyAdSize() {
        return parseAdSize("admob_company_width", "admob_company_height");
    }

    public AdSize getPersonAdSize() {
        return parseAdSize("admob_person_width", "admob_person_height");
    }
}
