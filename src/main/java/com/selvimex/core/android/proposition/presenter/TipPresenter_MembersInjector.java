package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper;

import g.b;

/**
 * Sets the mapper that turns source responses into TipResult.
 */
public final class TipPresenter_MembersInjector implements b<TipPresenter> {
  public static void injectTipRenderer(TipPresenter instance, TipResultMapper tipRenderer) {
    instance.tipRenderer = tipRenderer;
  }
}
