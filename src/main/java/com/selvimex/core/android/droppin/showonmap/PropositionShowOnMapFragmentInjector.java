/*
 * Static helper that puts the given TipPresenter into the single-proposition fragment's presenter
 * field.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.showonmap.presenter.TipPresenter;

public abstract class PropositionShowOnMapFragmentInjector
    implements dagger.MembersInjector<PropositionShowOnMapFragment> {

  public static void injectPresenter(PropositionShowOnMapFragment instance, TipPresenter presenter) {
    instance.presenter = presenter;
  }
}
