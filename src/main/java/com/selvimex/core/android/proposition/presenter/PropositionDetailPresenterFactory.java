/*
 * Creates a PropositionDetailPresenter whose injected fields stay unset until injection runs.
 */
package com.selvimex.core.android.proposition.presenter;

public abstract class PropositionDetailPresenterFactory implements dagger.internal.Factory<PropositionDetailPresenter> {
  public static PropositionDetailPresenter create() {
    return new PropositionDetailPresenter();
  }
}
