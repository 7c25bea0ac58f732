package com.selvimex.core.android.proposition.events;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.interactor.executor.ThreadExecutor;

/**
 * Builds the interactor without its injected fields; those have to be set afterwards through
 * EventDetailsInteractorInjector.
 */
public final class EventDetailsInteractorFactory implements g.c.c_2<EventDetailsInteractor> {
  public static EventDetailsInteractor create(ThreadExecutor executor, SchedulerProvider schedulers) {
    return new EventDetailsInteractor(executor, schedulers);
  }
}
