/*
 * Dagger member-injection helper that writes the DraftTipEditPresenter straight into
 * AddTipFragment's package-private presenter field.
 */
package com.selvimex.core.android.proposition.draft.view;

import com.selvimex.core.android.proposition.draft.DraftTipEditPresenter;

public abstract class AddTipFragmentInjector implements dagger.MembersInjector<AddTipFragment> {
  public static void injectPresenter(AddTipFragment instance,
      DraftTipEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
