package com.selvimex.core.android.proposition.presenter;

/**
 * Factory that builds an EventMapPresenter with no arguments.
 */
public final class EventMapPresenterFactory implements g.c.c_2<EventMapPresenter> {
  public static EventMapPresenter create() {
    return new EventMapPresenter();
  }
}
