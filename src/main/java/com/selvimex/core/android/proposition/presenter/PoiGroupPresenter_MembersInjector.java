package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.droppin.TipDroppinPresenter;

import g.b;

/**
 * Resets the store field after construction.
 */
public final class PoiGroupPresenter_MembersInjector implements b<PoiGroupPresenter> {
  public static void injectStore(PoiGroupPresenter instance, TipDroppinPresenter store) {
    instance.store = store;
  }
}
