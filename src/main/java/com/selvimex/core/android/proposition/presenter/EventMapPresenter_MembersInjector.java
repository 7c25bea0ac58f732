/*
 * Static setters for the mapper and source that EventMapPresenter.search reads. Both must be set
 * on an instance from EventMapPresenterFactory before search runs.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper;
import com.selvimex.core.android.droppin.showonmap.source.PoiSource;

import dagger.MembersInjector;

public abstract class EventMapPresenter_MembersInjector implements MembersInjector<EventMapPresenter> {
  public static void injectEventRenderer(EventMapPresenter instance, EventResultMapper eventRenderer) {
    instance.eventRenderer = eventRenderer;
  }

  public static void injectEventSource(EventMapPresenter instance, PoiSource eventSource) {
    instance.eventSource = eventSource;
  }
}
