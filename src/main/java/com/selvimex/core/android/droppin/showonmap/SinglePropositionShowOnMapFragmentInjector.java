/*
 * Static helper that puts the given EventMapPresenter into the single-proposition fragment's
 * presenter field.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.proposition.presenter.EventMapPresenter;

public abstract class SinglePropositionShowOnMapFragmentInjector
    implements dagger.MembersInjector<SinglePropositionShowOnMapFragment> {

  public static void injectPresenter(SinglePropositionShowOnMapFragment instance,
      EventMapPresenter presenter) {
    instance.presenter = presenter;
  }
}
