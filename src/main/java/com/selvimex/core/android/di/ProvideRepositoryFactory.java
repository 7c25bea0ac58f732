package com.selvimex.core.android.di;

import com.selvimex.core.android.cache.RevGeocodeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for RevGeocodeRepository, built by AppModule2.
 */
public final class ProvideRepositoryFactory implements Factory<RevGeocodeRepository> {
  private final AppModule2 module;

  public ProvideRepositoryFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public RevGeocodeRepository get() {
    return provideProxy(module);
  }

  public static ProvideRepositoryFactory create(AppModule2 module) {
    return new ProvideRepositoryFactory(module);
  }

  public static RevGeocodeRepository provideProxy(AppModule2 instance) {
    return provideInstance(instance);
  }

  public static RevGeocodeRepository provideInstance(AppModule2 instance) {
    // A null from createResultState throws NullPointerException.
    return Preconditions.checkNotNull(instance.createResultState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
