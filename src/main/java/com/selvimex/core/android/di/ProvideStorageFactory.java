/*
 * Hands out Dimensions from CoreModule.provideDimensions, with no dependencies and no caching,
 * through the same get, provideProxy and provideInstance chain as the other factories in this
 * package.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.location2.Dimensions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for Dimensions, built by CoreModule.
 */
public final class ProvideStorageFactory implements Factory<Dimensions> {
  private final CoreModule module;

  public ProvideStorageFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every get.
   */
  @Override
  public Dimensions get() {
    return provideProxy(module);
  }

  public static ProvideStorageFactory create(CoreModule module) {
    return new ProvideStorageFactory(module);
  }

  public static Dimensions provideProxy(CoreModule instance) {
    return provideInstance(instance);
  }

  /**
   * A null from provideDimensions becomes a NullPointerException with the message below instead of
   * reaching the caller.
   */
  public static Dimensions provideInstance(CoreModule instance) {
    // createScreen must not return null.
    return Preconditions.checkNotNull(instance.provideDimensions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
