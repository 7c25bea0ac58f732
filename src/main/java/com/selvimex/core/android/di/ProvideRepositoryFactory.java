/*
 * Hands out the repository from CoreModule.provideRevGeocodeRepository through a get, provideProxy
 * and provideInstance chain that adds only a null check.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.cache.RevGeocodeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for RevGeocodeRepository, built by CoreModule.
 */
public final class ProvideRepositoryFactory implements Factory<RevGeocodeRepository> {
  private final CoreModule module;

  public ProvideRepositoryFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Each get calls the module again; whether that yields a new repository depends on CoreModule.
   */
  @Override
  public RevGeocodeRepository get() {
    return provideProxy(module);
  }

  public static ProvideRepositoryFactory create(CoreModule module) {
    return new ProvideRepositoryFactory(module);
  }

  public static RevGeocodeRepository provideProxy(CoreModule instance) {
    return provideInstance(instance);
  }

  public static RevGeocodeRepository provideInstance(CoreModule instance) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRevGeocodeRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
