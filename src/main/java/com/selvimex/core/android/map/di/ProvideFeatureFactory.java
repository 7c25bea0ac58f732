/*
 * Builds SecondaryRemoteFetcherImpl through MapModule.provideFeature from already-resolved
 * dependencies. The abstract class holds no state and exposes only this static method.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.TipRepository;
import com.selvimex.core.android.proposition.remote2.SecondaryRemoteFetcherImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideFeatureFactory implements Factory<SecondaryRemoteFetcherImpl> {
  public static SecondaryRemoteFetcherImpl proxyProvideFeature(MapModule instance,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider, TipRepository repository) {
    // Takes executor, then scheduler, then repository, matching provideFeature and unlike the
    // source factories, which put the repository first. A null result throws.
    return Preconditions.checkNotNull(instance.provideFeature(taskExecutor, schedulerProvider, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
