/*
 * Dagger-style factory that builds a new PreviewTipPresenter on every get; its dependencies are
 * set separately through PreviewTipPresenterInjector.
 */
package com.selvimex.core.android.proposition.preview;

import dagger.internal.Factory;

public final class PreviewTipPresenterFactory implements Factory<PreviewTipPresenter> {
  @Override public PreviewTipPresenter get() {
    return create();
  }

  public static PreviewTipPresenter create() {
    return new PreviewTipPresenter();
  }
}
