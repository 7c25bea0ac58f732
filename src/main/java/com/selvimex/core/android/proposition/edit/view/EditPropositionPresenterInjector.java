/*
 * Members-injection hook that writes the edit presenter into the fragment's package-private field
 * directly.
 */
package com.selvimex.core.android.proposition.edit.view;

import com.selvimex.core.android.proposition.edit.presenter.TipEditPresenter;

import dagger.MembersInjector;

public abstract class EditPropositionPresenterInjector implements MembersInjector<EditPropositionFragment> {
  public static void injectPresenter(EditPropositionFragment instance, TipEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
