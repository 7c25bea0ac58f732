package com.selvimex.core.android.proposition.presenter;

/**
 * Factory that builds a PreviewPresenter with no arguments; the filter is set afterwards.
 */
public final class PreviewPresenterFactory implements g.c.c_2<PreviewPresenter> {
  public static PreviewPresenter create() {
    return new PreviewPresenter();
  }
}
