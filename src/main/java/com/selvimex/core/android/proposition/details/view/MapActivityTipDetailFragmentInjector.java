/*
 * Stores a LocationPresenter into MapActivityTipDetailFragment's package-private presenter field,
 * overwriting any previous one.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.proposition.presenter.LocationPresenter;

import dagger.MembersInjector;

public abstract class MapActivityTipDetailFragmentInjector implements MembersInjector<MapActivityTipDetailFragment> {
  public static void injectPresenter(MapActivityTipDetailFragment instance, LocationPresenter presenter) {
    instance.presenter = presenter;
  }
}
