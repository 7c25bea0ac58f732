/*
 * Static setters used for dagger member injection into RouteSearchFragment, assigning
 * suggestionService and reverseGeocodeService directly to its fields. The class is abstract, so it
 * is used only through these static methods.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.geocode.GeocodeRepository;
import com.selvimex.core.android.geocode2.ReverseGeocodeTask;

public abstract class ViaRouteFragmentInjector implements dagger.MembersInjector<RouteSearchFragment> {
    /**
     * The fields are assigned directly, so they must stay visible within this package.
     */
    public static void injectSuggestionService(RouteSearchFragment instance, ReverseGeocodeTask suggestionService) {
        instance.suggestionService = suggestionService;
    }

    public static void injectReverseGeocodeService(RouteSearchFragment instance, GeocodeRepository reverseGeocodeService) {
        instance.reverseGeocodeService = reverseGeocodeService;
    }
}
