/*
 * Static setters that assign SearchFragment's package-private progressController and tracker
 * fields, applied by the component's inject call in onViewCreated.
 */
package com.selvimex.core.android.search.home;

import com.selvimex.core.android.lookup.phone2.CountryCodeIdentifier;
import com.selvimex.core.android.abtest.PreopenSuggestFeature;

import dagger.MembersInjector;

public abstract class SearchFragmentMembersInjector
        implements MembersInjector<SearchFragment> {

    public static void injectProgressController(SearchFragment instance, PreopenSuggestFeature progressController) {
        instance.progressController = progressController;
    }

    public static void injectTracker(SearchFragment instance, CountryCodeIdentifier tracker) {
        instance.tracker = tracker;
    }
}
