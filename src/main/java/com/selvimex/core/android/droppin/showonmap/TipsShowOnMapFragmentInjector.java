/*
 * Static helper that puts the given TipPresenter into the tips fragment's presenter field.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.droppin.showonmap.presenter.TipPresenter;

public abstract class TipsShowOnMapFragmentInjector
    implements dagger.MembersInjector<TipsShowOnMapFragment> {

  public static void injectPresenter(TipsShowOnMapFragment instance, TipPresenter presenter) {
    instance.presenter = presenter;
  }
}
