package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.droppin.showonmap.presenter.EventPresenter;

/**
 * Sets the presenter field on an event fragment for dependency injection.
 */
public final class EventShowOnMapFragmentInjector
    implements g.b<EventShowOnMapFragment> {

  public static void injectPresenter(EventShowOnMapFragment instance, EventPresenter presenter) {
    instance.presenter = presenter;
  }
}
