package com.selvimex.core.android.search.results;

import com.selvimex.core.android.banner.AdManagerViewFactory;

import g.b;

public final class SearchResultListPersonAdapterMembersInjector implements b<SearchResultListPersonAdapter> {

    /**
     * Sets the field directly, which is why layoutProvider is package-visible and not private.
     */
    public static void injectLayoutProvider(SearchResultListPersonAdapter instance, AdManagerViewFactory layoutProvider) {
        instance.layoutProvider = layoutProvider;
    }
}
