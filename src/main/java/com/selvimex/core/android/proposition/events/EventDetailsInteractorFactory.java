/*
 * Builds an EventDetailsInteractor from an executor and a scheduler provider; its fields still
 * have to be injected before it is used.
 */
package com.selvimex.core.android.proposition.events;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

public abstract class EventDetailsInteractorFactory implements dagger.internal.Factory<EventDetailsInteractor> {
  public static EventDetailsInteractor create(TaskExecutor executor, SchedulerProvider schedulers) {
    return new EventDetailsInteractor(executor, schedulers);
  }
}
