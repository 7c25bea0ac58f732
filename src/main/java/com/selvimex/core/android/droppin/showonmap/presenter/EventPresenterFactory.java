package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper;

/**
 * Builds an EventPresenter from the given mapper. The data source is set afterwards by
 * EventPresenterInjector.
 */
public final class EventPresenterFactory implements g.c.c_2<EventPresenter> {
  public static EventPresenter create(EventResultMapper mapper) {
    return new EventPresenter(mapper);
  }
}
