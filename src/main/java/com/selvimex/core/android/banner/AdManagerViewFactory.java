/*
 * Builds Ad Manager banner views for two kinds of search-result list content, company and person.
 * Each view takes its sizes from the injected size provider and its ad unit id from a string
 * resource.
 */
package com.selvimex.core.android.banner;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.resources.StringIds;

public class AdManagerViewFactory {
    AdSizeProvider sizeProvider;
    Context context;

    public AdManagerViewFactory(AdSizeProvider sizeProvider, Context context) {
        this.sizeProvider = sizeProvider;
        this.context = context;
    }

    public AdManagerAdView createCompanyAdView() {
        // Each call builds a fresh view bound to the stored context, and the factory keeps no
        // reference to it.
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(sizeProvider.getCompanyAdSize());
        adView.setAdUnitId(context.getString(StringIds.ad_mob_company_search_result_list_content_ad_id_prod));
        return adView;
    }

    public AdManagerAdView createPersonAdView() {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(sizeProvider.getPersonAdSize());
        adView.setAdUnitId(context.getString(StringIds.ad_mob_person_search_result_list_content_ad_id_prod));
        return adView;
    }
}
