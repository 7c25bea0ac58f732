/*
 * Builds EventDetailPresenter through MapModule.provideViewModel from a module and
 * already-resolved dependencies. The abstract class has no fields and only this static method.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.tip.presenter.EventDetailPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideViewModelFactory implements Factory<EventDetailPresenter> {
  public static EventDetailPresenter proxyProvideViewModel(MapModule instance,
      TaskExecutor taskExecutor, SchedulerProvider providers, EventRepository repository) {
    // The EventRepository argument comes last, as in provideViewModel, and a null presenter
    // throws.
    return Preconditions.checkNotNull(instance.provideViewModel(taskExecutor, providers, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
