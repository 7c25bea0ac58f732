/*
 * Static helper that builds a TipSource through MapModule.provideDropPinPresenter from a module
 * and a ready-made TipRepository, TaskExecutor and SchedulerProvider. It is abstract with no
 * fields, so it cannot be created directly.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.droppin.showonmap.source.TipSource;
import com.selvimex.core.android.cache.TipRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideDropPinPresenterFactory implements Factory<TipSource> {
  public static TipSource proxyProvideDropPinPresenter(MapModule instance,
      TipRepository repository, TaskExecutor taskExecutor, SchedulerProvider providers) {
    // Rejects a null result with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideDropPinPresenter(repository, taskExecutor, providers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
