package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.presenter.TipDbPresenter;

import g.b;

/**
 * Sets the filter field, which is package-visible so it can be assigned here.
 */
public final class PreviewPresenter_MembersInjector implements b<PreviewPresenter> {
  public static void injectFilter(PreviewPresenter instance, TipDbPresenter filter) {
    instance.filter = filter;
  }
}
