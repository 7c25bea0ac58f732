/*
 * Offers one static entry point that builds a WikipediaSource through
 * MapModule.provideDropPinEventPresenter. The class is abstract and keeps no state, so callers
 * pass the module and every dependency already resolved.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.droppin.showonmap.source.WikipediaSource;
import com.selvimex.core.android.cache.WikipediaRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideDropPinEventPresenterFactory implements Factory<WikipediaSource> {
  public static WikipediaSource proxyProvideDropPinEventPresenter(MapModule instance,
      WikipediaRepository repository, TaskExecutor taskExecutor, SchedulerProvider providers) {
    // Arguments pass straight through in order, and a null result throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideDropPinEventPresenter(repository, taskExecutor, providers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
