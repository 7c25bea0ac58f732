/*
 * Static field-injection helper that writes a TipRemoteRepository into an existing TipsPresenter,
 * replacing the one its constructor stored.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.tip.remote.TipRemoteRepository;

import dagger.MembersInjector;

public abstract class TipsPresenterInjector implements MembersInjector<TipsPresenter> {
  public static void setTipsProvider(TipsPresenter instance, TipRemoteRepository tipsProvider) {
    instance.tipsProvider = tipsProvider;
  }
}
