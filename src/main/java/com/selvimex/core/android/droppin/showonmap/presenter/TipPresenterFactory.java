/*
 * Builds a TipPresenter around the given mapper; its data source stays null until
 * TipPresenterInjector sets it.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper;

public abstract class TipPresenterFactory implements dagger.internal.Factory<TipPresenter> {
  public static TipPresenter create(TipResultMapper mapper) {
    return new TipPresenter(mapper);
  }
}
