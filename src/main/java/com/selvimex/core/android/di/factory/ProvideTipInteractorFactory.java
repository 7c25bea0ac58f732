/*
 * Supplies PropositionServiceConfig by calling PropositionModule.provideTipInteractor through get,
 * provideInstance and proxyProvideTipInteractor. Nothing is cached, so each get returns a new
 * config object.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.proposition.api.PropositionServiceConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTipInteractorFactory implements Factory<PropositionServiceConfig> {
  private final PropositionModule module;

  public ProvideTipInteractorFactory(PropositionModule module) {
    this.module = module;
  }

  @Override
  public PropositionServiceConfig get() {
    return provideInstance(module);
  }

  public static PropositionServiceConfig provideInstance(PropositionModule module) {
    return proxyProvideTipInteractor(module);
  }

  public static ProvideTipInteractorFactory create(PropositionModule module) {
    return new ProvideTipInteractorFactory(module);
  }

  public static PropositionServiceConfig proxyProvideTipInteractor(PropositionModule instance) {
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideTipInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
