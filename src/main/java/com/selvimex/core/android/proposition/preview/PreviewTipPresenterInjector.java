/*
 * Static setters that fill the package-private repository and transformer fields of a
 * PreviewTipPresenter.
 */
package com.selvimex.core.android.proposition.preview;

import com.selvimex.core.android.proposition.draft.presenter.DraftTipDelegate;
import com.selvimex.core.android.proposition.preview.model.PreviewTipTransformer;

import dagger.MembersInjector;

public final class PreviewTipPresenterInjector implements MembersInjector<PreviewTipPresenter> {

  /**
   * Sets nothing, so callers must call injectRepository and injectTransformer themselves before
   * the presenter loads a draft.
   */
  @Override public void injectMembers(PreviewTipPresenter instance) {

  }

  public static void injectRepository(PreviewTipPresenter instance, DraftTipDelegate repository) {
    instance.repository = repository;
  }

    public static void injectTransformer(PreviewTipPresenter instance, PreviewTipTransformer transformer) {
        instance.transformer = transformer;
    }
}
