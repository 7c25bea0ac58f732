/*
 * Overwrites the locator field directly, replacing the constructor's source for later getTipSource
 * calls.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.search.nearby.TipsPresenter;

import dagger.MembersInjector;

public abstract class LocationPresenter_MembersInjector implements MembersInjector<LocationPresenter> {
  public static void injectLocator(LocationPresenter instance, TipsPresenter locator) {
    instance.locator = locator;
  }
}
