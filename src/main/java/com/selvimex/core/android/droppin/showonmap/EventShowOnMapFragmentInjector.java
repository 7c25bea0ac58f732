/*
 * Static helper that puts the given EventPresenter into the fragment's presenter field and does
 * nothing else.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.droppin.showonmap.presenter.EventPresenter;

public abstract class EventShowOnMapFragmentInjector
    implements dagger.MembersInjector<EventShowOnMapFragment> {

  public static void injectPresenter(EventShowOnMapFragment instance, EventPresenter presenter) {
    instance.presenter = presenter;
  }
}
