/*
 * Static setters that write injected objects into SearchResultsFragment. The parameter type
 * decides the target: injectGenericHelper sets featureFlags, injectConfig sets companyRows, and
 * injectStore sets trackingHelper.
 */
package com.selvimex.core.android.search.home;

import com.selvimex.core.android.banner.SearchBannerAdProvider;
import com.selvimex.core.android.config.RemoteConfig;
import com.selvimex.core.android.generic.AdsFlags;

import dagger.MembersInjector;

public abstract class SearchPresenterMembersInjector
        implements MembersInjector<SearchResultsFragment> {

    public static void injectGenericHelper(SearchResultsFragment instance, AdsFlags featureFlags) {
        instance.featureFlags = featureFlags;
    }

    public static void injectConfig(SearchResultsFragment instance, SearchBannerAdProvider companyRows) {
        instance.companyRows = companyRows;
    }

    public static void injectStore(SearchResultsFragment instance, RemoteConfig trackingHelper) {
        instance.trackingHelper = trackingHelper;
    }
}
