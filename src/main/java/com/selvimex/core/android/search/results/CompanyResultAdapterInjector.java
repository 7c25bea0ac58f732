package com.selvimex.core.android.search.results;

import com.selvimex.core.android.banner.AdManagerViewFactory;

import g.b;

/**
 * Sets the injected layoutProvider field on the adapter. Used by the app component's inject call.
 */
public final class CompanyResultAdapterInjector implements b<CompanyResultAdapter> {
  public static void injectLayoutProvider(CompanyResultAdapter instance,
      AdManagerViewFactory layoutProvider) {
    instance.layoutProvider = layoutProvider;
  }
}
