/*
 * Dagger member-injection helper: injectLayoutProvider assigns the given AdManagerViewFactory to
 * the adapter's package-visible layoutProvider field.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.banner.AdManagerViewFactory;

import dagger.MembersInjector;

public abstract class CompanyResultAdapterInjector implements MembersInjector<CompanyResultAdapter> {
  public static void injectLayoutProvider(CompanyResultAdapter instance,
      AdManagerViewFactory layoutProvider) {
    instance.layoutProvider = layoutProvider;
  }
}
