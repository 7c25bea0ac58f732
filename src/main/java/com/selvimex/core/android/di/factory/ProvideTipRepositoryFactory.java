/*
 * Supplies GetSinglePropositionDelegate, which depends on a PropositionServiceConfig. get resolves
 * that config from its Provider and passes it to PropositionModule.provideTipRepository. The
 * static provideInstance and proxyProvideTipRepository expose the same two stages separately.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.proposition.remote.GetSinglePropositionDelegate;
import com.selvimex.core.android.proposition.api.PropositionServiceConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideTipRepositoryFactory implements Factory<GetSinglePropositionDelegate> {
  private final PropositionModule module;

  /**
   * Asked for a config on every get, so this Provider decides whether delegates share one config.
   */
  private final Provider<PropositionServiceConfig> configProvider;

  public ProvideTipRepositoryFactory(PropositionModule module,
      Provider<PropositionServiceConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public GetSinglePropositionDelegate get() {
    return provideInstance(module, configProvider);
  }

  public static GetSinglePropositionDelegate provideInstance(PropositionModule module,
      Provider<PropositionServiceConfig> configProvider) {
    return proxyProvideTipRepository(module, configProvider.get());
  }

  public static ProvideTipRepositoryFactory create(PropositionModule module,
      Provider<PropositionServiceConfig> configProvider) {
    return new ProvideTipRepositoryFactory(module, configProvider);
  }

  public static GetSinglePropositionDelegate proxyProvideTipRepository(PropositionModule instance,
      PropositionServiceConfig config) {
    // Rejects a null delegate with NullPointerException and the quoted message.
    return Preconditions.checkNotNull(instance.provideTipRepository(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
