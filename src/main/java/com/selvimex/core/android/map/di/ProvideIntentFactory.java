/*
 * Static entry point that builds GeocodeRepository through MapModule.provideIntent. It passes
 * search delegate, country provider, executor and scheduler in the order the module method
 * declares them.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.generic.CountryProvider;
import com.selvimex.core.android.geocode.GeocodeRepository;
import com.selvimex.core.android.search.remote.RevGeoCodeSearchDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideIntentFactory implements Factory<GeocodeRepository> {
  public static GeocodeRepository proxyProvideIntent(MapModule instance,
      RevGeoCodeSearchDelegate search, CountryProvider proposition, TaskExecutor taskExecutor,
      SchedulerProvider scheduler) {
    // The search argument must be a RevGeoCodeSearchDelegate, and a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideIntent(search, proposition, taskExecutor, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
