/*
 * Supplies AddPropositionDelegate from PropositionModule.provideTipStore along the chain get,
 * provideInstance, proxyProvideTipStore. Nothing is cached, so each get builds a new delegate.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTipStoreFactory implements Factory<AddPropositionDelegate> {
  private final PropositionModule module;

  public ProvideTipStoreFactory(PropositionModule module) {
    this.module = module;
  }

  @Override
  public AddPropositionDelegate get() {
    return provideInstance(module);
  }

  public static AddPropositionDelegate provideInstance(PropositionModule module) {
    return proxyProvideTipStore(module);
  }

  public static ProvideTipStoreFactory create(PropositionModule module) {
    return new ProvideTipStoreFactory(module);
  }

  public static AddPropositionDelegate proxyProvideTipStore(PropositionModule instance) {
    // A null from provideTipStore throws NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideTipStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
