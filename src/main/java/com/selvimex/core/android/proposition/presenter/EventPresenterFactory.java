/*
 * Creates an EventPresenter whose injected fields stay unset until injection runs.
 */
package com.selvimex.core.android.proposition.presenter;

public abstract class EventPresenterFactory implements dagger.internal.Factory<EventPresenter> {
  public static EventPresenter create() {
    return new EventPresenter();
  }
}
