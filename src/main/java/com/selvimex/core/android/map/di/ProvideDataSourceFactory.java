/*
 * Supplies DropPinRepository by routing get through resolve to MapModule.provideDataSource. The
 * factory keeps no cache, so repeated get calls return as many instances as the module creates.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.cache.DropPinRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDataSourceFactory implements Factory<DropPinRepository> {
  private final MapModule module;

  public ProvideDataSourceFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public DropPinRepository get() {
    return resolve(module);
  }

  public static ProvideDataSourceFactory create(MapModule module) {
    return new ProvideDataSourceFactory(module);
  }

  public static DropPinRepository resolve(MapModule instance) {
    return proxyProvideDataSource(instance);
  }

  public static DropPinRepository proxyProvideDataSource(MapModule instance) {
    // Fails fast with a NullPointerException if provideDataSource returns null.
    return Preconditions.checkNotNull(instance.provideDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
