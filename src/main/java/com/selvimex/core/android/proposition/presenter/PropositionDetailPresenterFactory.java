package com.selvimex.core.android.proposition.presenter;

/**
 * Factory that builds a PropositionDetailPresenter with no arguments.
 */
public final class PropositionDetailPresenterFactory implements g.c.c_2<PropositionDetailPresenter> {
  public static PropositionDetailPresenter create() {
    return new PropositionDetailPresenter();
  }
}
