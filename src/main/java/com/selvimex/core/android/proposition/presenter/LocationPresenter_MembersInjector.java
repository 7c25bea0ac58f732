package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.search.nearby.TipsPresenter;

import g.b;

/**
 * Resets the locator field after construction.
 */
public final class LocationPresenter_MembersInjector implements b<LocationPresenter> {
  public static void injectLocator(LocationPresenter instance, TipsPresenter locator) {
    instance.locator = locator;
  }
}
