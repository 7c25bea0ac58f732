/*
 * Overwrites the store field directly, replacing the constructor's source for later getTipSource
 * calls.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.droppin.TipDroppinPresenter;

import dagger.MembersInjector;

public abstract class PoiGroupPresenter_MembersInjector implements MembersInjector<PoiGroupPresenter> {
  public static void injectStore(PoiGroupPresenter instance, TipDroppinPresenter store) {
    instance.store = store;
  }
}
