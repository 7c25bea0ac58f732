package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.droppin.showonmap.presenter.TipPresenter;

/**
 * Sets the presenter field on a tips fragment for dependency injection.
 */
public final class TipsShowOnMapFragmentInjector
    implements g.b<TipsShowOnMapFragment> {

  public static void injectPresenter(TipsShowOnMapFragment instance, TipPresenter presenter) {
    instance.presenter = presenter;
  }
}
