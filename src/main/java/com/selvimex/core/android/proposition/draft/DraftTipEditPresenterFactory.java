package com.selvimex.core.android.proposition.draft;

import dagger.internal.Factory;

/**
 * Factory that creates a DraftTipEditPresenter whose delegates and date helper are still unset.
 */
public abstract class DraftTipEditPresenterFactory implements Factory<DraftTipEditPresenter> {
  public static DraftTipEditPresenter create() {
    return new DraftTipEditPresenter();
  }
}
