package com.selvimex.core.android.di;

import com.selvimex.core.android.location2.Dimensions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for Dimensions, built by AppModule2.
 */
public final class ProvideStorageFactory implements Factory<Dimensions> {
  private final AppModule2 module;

  public ProvideStorageFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Dimensions get() {
    return provideProxy(module);
  }

  public static ProvideStorageFactory create(AppModule2 module) {
    return new ProvideStorageFactory(module);
  }

  public static Dimensions provideProxy(AppModule2 instance) {
    return provideInstance(instance);
  }

  public static Dimensions provideInstance(AppModule2 instance) {
    // createScreen must not return null.
    return Preconditions.checkNotNull(instance.createScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
