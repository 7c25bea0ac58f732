/*
 * Supplies the Context from CoreModule to the dependency graph: get and provideInstance both end
 * in provideChecked, which calls the module on each request and rejects a null result.
 */
package com.selvimex.core.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final CoreModule module;

  public ProvideContextFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static ProvideContextFactory create(CoreModule module) {
    return new ProvideContextFactory(module);
  }

  public static Context provideInstance(CoreModule module) {
    return provideChecked(module);
  }

  /**
   * Throws NullPointerException with the given message if provideContext returns null.
   */
  public static Context provideChecked(CoreModule module) {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
