/*
 * Supplies the DropPinStringHelper from PropositionModule.provideStringHelper along the chain get,
 * provideInstance, proxyProvideStringHelper. Nothing is cached, so each get returns a new
 * DropPinStringHelperImpl.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStringHelperFactory implements Factory<DropPinStringHelper> {
  private final PropositionModule module;

  public ProvideStringHelperFactory(PropositionModule module) {
    this.module = module;
  }

  @Override
  public DropPinStringHelper get() {
    return provideInstance(module);
  }

  public static DropPinStringHelper provideInstance(PropositionModule module) {
    return proxyProvideStringHelper(module);
  }

  public static ProvideStringHelperFactory create(PropositionModule module) {
    return new ProvideStringHelperFactory(module);
  }

  public static DropPinStringHelper proxyProvideStringHelper(PropositionModule instance) {
    // Turns a null result into a NullPointerException carrying this message, so the helper handed
    // to callers is never null.
    return Preconditions.checkNotNull(instance.provideStringHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
