package com.selvimex.core.android.proposition.presenter;

/**
 * Factory that builds an EventPresenter with no arguments.
 */
public final class EventPresenterFactory implements g.c.c_2<EventPresenter> {
  public static EventPresenter create() {
    return new EventPresenter();
  }
}
