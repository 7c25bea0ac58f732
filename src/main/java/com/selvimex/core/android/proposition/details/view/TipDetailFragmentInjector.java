/*
 * Stores a PropositionDetailPresenter into TipDetailFragment's package-private field, overwriting
 * any previous one; it can write the field because it shares the package.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter;

import dagger.MembersInjector;

public abstract class TipDetailFragmentInjector implements MembersInjector<TipDetailFragment> {
  public static void injectPresenter(TipDetailFragment instance, PropositionDetailPresenter propositionDetailPresenter) {
    instance.propositionDetailPresenter = propositionDetailPresenter;
  }
}
