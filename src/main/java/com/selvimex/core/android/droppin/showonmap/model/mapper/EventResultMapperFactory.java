/*
 * Creates a new EventResultMapper with no dependencies set on each get(). Its helpers must be
 * injected separately.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

public final class EventResultMapperFactory
        implements dagger.internal.Factory<EventResultMapper> {
  @Override
  public EventResultMapper get() {
    return newInstance();
  }

  public static EventResultMapper newInstance() {
    return new EventResultMapper();
  }
}
