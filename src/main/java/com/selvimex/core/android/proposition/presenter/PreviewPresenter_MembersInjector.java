/*
 * Sets the TipDbPresenter that PreviewPresenter loads through and clears on pause. It must be set
 * before either call.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.presenter.TipDbPresenter;

import dagger.MembersInjector;

public abstract class PreviewPresenter_MembersInjector implements MembersInjector<PreviewPresenter> {
  public static void injectFilter(PreviewPresenter instance, TipDbPresenter filter) {
    instance.filter = filter;
  }
}
