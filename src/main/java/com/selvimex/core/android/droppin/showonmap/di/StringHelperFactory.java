/*
 * Adapts StringHelperModule into a factory for DropPinStringHelper. get() passes through
 * provideStringHelper to provideStringHelperNonNull, which asks the module for a helper and checks
 * the result. No instance is cached, so each get() returns whatever the module creates at that
 * moment.
 */
package com.selvimex.core.android.droppin.showonmap.di;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;

import dagger.internal.Preconditions;

public final class StringHelperFactory
        implements dagger.internal.Factory<DropPinStringHelper> {
  private final StringHelperModule module;

  public StringHelperFactory(StringHelperModule module) {
    this.module = module;
  }

  @Override
  public DropPinStringHelper get() {
    return provideStringHelper(module);
  }

  public static StringHelperFactory create(StringHelperModule module) {
    return new StringHelperFactory(module);
  }

  public static DropPinStringHelper provideStringHelper(StringHelperModule instance) {
    return provideStringHelperNonNull(instance);
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws NullPointerException with the
   * given message, so callers never receive a null helper.
   */
  public static DropPinStringHelper provideStringHelperNonNull(StringHelperModule instance) {
    DropPinStringHelper helper = instance.provideStringHelper();
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }
}
