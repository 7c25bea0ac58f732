/*
 * Sets the TipResultMapper that TipPresenter.search uses to convert responses; it must be set
 * before any search.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper;

import dagger.MembersInjector;

public abstract class TipPresenter_MembersInjector implements MembersInjector<TipPresenter> {
  public static void injectTipRenderer(TipPresenter instance, TipResultMapper tipRenderer) {
    instance.tipRenderer = tipRenderer;
  }
}
