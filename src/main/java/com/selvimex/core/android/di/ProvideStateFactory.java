/*
 * Supplies the StreetViewRepository from CoreModule. get goes through provideInstance to
 * provideChecked, which calls provideStreetViewRepository on every request and keeps nothing.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.cache.StreetViewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStateFactory implements Factory<StreetViewRepository> {
  private final CoreModule module;

  public ProvideStateFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public StreetViewRepository get() {
    return provideInstance(module);
  }

  public static ProvideStateFactory create(CoreModule module) {
    return new ProvideStateFactory(module);
  }

  public static StreetViewRepository provideInstance(CoreModule module) {
    return provideChecked(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so get never
   * yields null.
   */
  public static StreetViewRepository provideChecked(CoreModule module) {
    return Preconditions.checkNotNull(module.provideStreetViewRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
