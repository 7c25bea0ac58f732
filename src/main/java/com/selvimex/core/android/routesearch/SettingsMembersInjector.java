/*
 * Static helper that assigns the given ReverseGeocodeTask to a ViaRouteFragment's searchService
 * field.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.geocode2.ReverseGeocodeTask;

public abstract class SettingsMembersInjector implements dagger.MembersInjector<ViaRouteFragment> {

    public static void injectSettings(ViaRouteFragment instance, ReverseGeocodeTask searchService) {
        instance.searchService = searchService;
    }
}
