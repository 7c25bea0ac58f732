/*
 * Builds an EventPresenter around the given mapper; its data source stays null until
 * EventPresenterInjector sets it.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper;

public abstract class EventPresenterFactory implements dagger.internal.Factory<EventPresenter> {
  public static EventPresenter create(EventResultMapper mapper) {
    return new EventPresenter(mapper);
  }
}
