/*
 * Static entry point that builds ReverseGeocodeTask through MapModule.provideLocation. It mirrors
 * ProvideIntentFactory but takes a GeocodeSearchDelegate as its search argument.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.generic.CountryProvider;
import com.selvimex.core.android.geocode2.GeocodeSearchDelegate;
import com.selvimex.core.android.geocode2.ReverseGeocodeTask;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLocationFactory implements Factory<ReverseGeocodeTask> {
  public static ReverseGeocodeTask proxyProvideLocation(MapModule instance,
      GeocodeSearchDelegate search, CountryProvider proposition, TaskExecutor taskExecutor,
      SchedulerProvider scheduler) {
    // All four arguments are forwarded in declared order, and a null task throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideLocation(search, proposition, taskExecutor, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
