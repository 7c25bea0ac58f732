/*
 * Static entry point that builds CompanySource through MapModule.provideShowOnMap from a module
 * and a DropPinRepository, executor and scheduler the caller has already resolved.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.droppin.showonmap.source.CompanySource;
import com.selvimex.core.android.cache.DropPinRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideShowOnMapFactory implements Factory<CompanySource> {
  public static CompanySource proxyProvideShowOnMap(MapModule instance,
      DropPinRepository repository, TaskExecutor taskExecutor, SchedulerProvider providers) {
    // Arguments pass through unchanged, and a null source throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideShowOnMap(repository, taskExecutor, providers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
