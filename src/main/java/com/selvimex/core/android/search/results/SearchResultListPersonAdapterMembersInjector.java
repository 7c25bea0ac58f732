/*
 * Dagger members-injection helper that puts an AdManagerViewFactory into the adapter's
 * package-private layoutProvider field, so it works only from within the adapter's package.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.banner.AdManagerViewFactory;

import dagger.MembersInjector;

public abstract class SearchResultListPersonAdapterMembersInjector implements MembersInjector<SearchResultListPersonAdapter> {

    public static void injectLayoutProvider(SearchResultListPersonAdapter instance, AdManagerViewFactory layoutProvider) {
        instance.layoutProvider = layoutProvider;
    }
}
