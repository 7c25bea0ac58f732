/*
 * Builds MapDataLoader through MapModule.provideProperties from five already-resolved
 * dependencies. The abstract class keeps no state and offers only this static method.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.CurrentWeatherRepository;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.cache.StreetViewRepository;
import com.selvimex.core.android.search.nearby.MapDataLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidePropertiesFactory implements Factory<MapDataLoader> {
  public static MapDataLoader proxyProvideProperties(MapModule instance,
      TaskExecutor taskExecutor, SchedulerProvider providers, RevGeocodeRepository repository,
      CurrentWeatherRepository weatherRepository, StreetViewRepository viewRepository) {
    // Arguments pass in the order executor, scheduler, then the reverse-geocode, weather and
    // street-view repositories, matching provideProperties. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideProperties(taskExecutor, providers, repository, weatherRepository, viewRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
