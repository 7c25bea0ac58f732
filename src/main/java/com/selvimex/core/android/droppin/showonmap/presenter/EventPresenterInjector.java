/*
 * Writes EventPresenter's package-private mapper and dataSource fields. The data source must be
 * set before showOnMap asks getDataSource for it, and injectMapper replaces the mapper given to
 * the constructor.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper;
import com.selvimex.core.android.droppin.showonmap.source.EventSource;

public abstract class EventPresenterInjector implements dagger.MembersInjector<EventPresenter> {
  public EventPresenterInjector() {
  }

  public static void injectMapper(EventPresenter instance, EventResultMapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectDataSource(EventPresenter instance, EventSource dataSource) {
    instance.dataSource = dataSource;
  }
}
