package com.selvimex.core.android.proposition.edit.view;

import com.selvimex.core.android.proposition.edit.presenter.TipEditPresenter;

import g.b;

/**
 * Sets the presenter field directly, so that field must stay non-private.
 */
public final class EditPropositionPresenterInjector implements b<EditPropositionFragment> {
  public static void injectPresenter(EditPropositionFragment instance, TipEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
