/*
 * Supplies the DropPinImageSizeHelper through PropositionModule.provideImageSizeHelper. get
 * delegates to the static provideInstance, which delegates to proxyProvideImageSizeHelper, so a
 * caller can use the static entry points without holding a factory instance. Nothing is cached, so
 * every get returns a new DropPinImageSizeHelperImpl.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideImageSizeHelperFactory implements Factory<DropPinImageSizeHelper> {
  private final PropositionModule module;

  public ProvideImageSizeHelperFactory(PropositionModule module) {
    this.module = module;
  }

  @Override
  public DropPinImageSizeHelper get() {
    return provideInstance(module);
  }

  public static DropPinImageSizeHelper provideInstance(PropositionModule module) {
    return proxyProvideImageSizeHelper(module);
  }

  public static ProvideImageSizeHelperFactory create(PropositionModule module) {
    return new ProvideImageSizeHelperFactory(module);
  }

  public static DropPinImageSizeHelper proxyProvideImageSizeHelper(PropositionModule instance) {
    // Rejects a null result with NullPointerException.
    return Preconditions.checkNotNull(instance.provideImageSizeHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
