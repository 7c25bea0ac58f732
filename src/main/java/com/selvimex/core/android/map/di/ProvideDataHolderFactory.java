/*
 * Supplies CurrentWeatherRepository from MapModule.provideDataHolder. get delegates to the static
 * resolve, so code holding only a module can get the same result without creating a factory.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.cache.CurrentWeatherRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDataHolderFactory implements Factory<CurrentWeatherRepository> {
  private final MapModule module;

  public ProvideDataHolderFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public CurrentWeatherRepository get() {
    return resolve(module);
  }

  public static ProvideDataHolderFactory create(MapModule module) {
    return new ProvideDataHolderFactory(module);
  }

  public static CurrentWeatherRepository resolve(MapModule instance) {
    return proxyProvideDataHolder(instance);
  }

  public static CurrentWeatherRepository proxyProvideDataHolder(MapModule instance) {
    // A null result from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(instance.provideDataHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
