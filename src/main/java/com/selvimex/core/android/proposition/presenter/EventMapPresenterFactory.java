/*
 * Creates an EventMapPresenter whose injected fields stay unset until injection runs.
 */
package com.selvimex.core.android.proposition.presenter;

public abstract class EventMapPresenterFactory implements dagger.internal.Factory<EventMapPresenter> {
  public static EventMapPresenter create() {
    return new EventMapPresenter();
  }
}
