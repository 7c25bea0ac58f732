package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.tips.presenter.TipMapPresenter;

/**
 * Sets the presenter field on a tip proposition fragment for dependency injection.
 */
public final class PropositionShowOnMapFragmentInjector
    implements g.b<PropositionShowOnMapFragment> {

  public static void injectPresenter(PropositionShowOnMapFragment instance, TipMapPresenter presenter) {
    instance.presenter = presenter;
  }
}
