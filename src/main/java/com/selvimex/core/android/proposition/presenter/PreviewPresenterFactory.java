/*
 * Creates a PreviewPresenter whose injected field stays unset until injection runs.
 */
package com.selvimex.core.android.proposition.presenter;

public abstract class PreviewPresenterFactory implements dagger.internal.Factory<PreviewPresenter> {
  public static PreviewPresenter create() {
    return new PreviewPresenter();
  }
}
